package com.melvero.mca.gvpclient.model;

import com.a.a.a.d.s;

/**
 * SimpleItem leaves out media whose quality value is below this one.
 */
public class PricingModel {
	@s(a = "Quality")
	public int quality;


	@Override
	public String toString() {
		return "User [Quality=" + quality + ", PricingModel="  + "]";
	}

}
