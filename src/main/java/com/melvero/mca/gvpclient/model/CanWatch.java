/*
 * Data holder for a watch permission: access reason, pricing model, source product id and type,
 * and expiration date, each mapped from its capitalised key.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

public class CanWatch {
	
	@Key("MovieAccessReason") 
	public int		movieAccessReason;
	
	@Key("PricingModel")
	public PricingModel pricingModel;
	
	@Key("SourceProductId")
	public int sourceProductId;
	
	@Key("SourceProductType")
	public int sourceProductType;
	
	@Key("ExpirationDate")
	public long expirationDate;
	

	@Override
	public String toString() {
		// The text is labelled User and leaves out expirationDate, so it does not show the
		// expiration.
		return "User [MovieAccessReason=" + movieAccessReason 
				+ ", PricingModel=" + pricingModel 
				+ ", SourceProductId=" + sourceProductId 
				+ ", SourceProductType=" + sourceProductType 
				+ "]";
	}
	
}
