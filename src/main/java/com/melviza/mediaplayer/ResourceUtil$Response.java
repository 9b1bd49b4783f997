/*
 * Holds the result of a file read or an HTTP transaction; header lookups search the map from
 * HttpURLConnection, which is null for file responses.
 */
package com.melviza.mediaplayer;

import java.util.List;
import java.util.Map;

/**
 * Data, scheme, headers and HTTP status of a fetched resource.
 */
public class ResourceUtil$Response {
	private byte[] mData;
	private String mScheme;
	private Map<String, List<String>> mHeaders;
	private int mHttpStatus;
	
	ResourceUtil$Response(byte[] data, String scheme, Map<String, List<String>> headers, int status) {
		mData = data;
		mScheme = scheme;
		mHeaders = headers;
		mHttpStatus = status;
	}

	public byte[] getData() {
		return mData;
	}
	
	public String[] getHeader(String name) {
		if (mHeaders != null) {
			for (String key : mHeaders.keySet()) {
				// Names match ignoring case, and a null name matches the null key
				// HttpURLConnection uses for the status line; the first matching key wins, and no
				// match gives an empty array.
				if ((key == null && name == null) || (key != null && key.equalsIgnoreCase(name))) {
					List<String> values = mHeaders.get(key);
					String a[] = new String[values.size()];
					a = values.toArray(a);
					return a;
				}
			}
		}
		return (new String[0]);
	}
	
	public Map<String, List<String>> getHeaders() {
		return mHeaders;
	}
	
	public int getHttpStatusCode() {
		return mHttpStatus;
	}

	public String getScheme() {
		return mScheme;
	}

}
