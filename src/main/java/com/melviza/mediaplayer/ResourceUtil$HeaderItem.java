/*
 * Pairs a request header name with its value for doHttpTransaction.
 */
package com.melviza.mediaplayer;

public class ResourceUtil$HeaderItem {
	String key;
	String value;

	public ResourceUtil$HeaderItem(String name, String value) {
		this.key = name;
		this.value = value;
	}

}
