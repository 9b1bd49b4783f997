/*
 * Maps the JSON Quality code that SimpleItem compares against media quality to decide playability.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

public class PricingModel {
	@Key("Quality")
	public int quality;


	@Override
	public String toString() {
		return "User [Quality=" + quality + ", PricingModel="  + "]";
	}

}
