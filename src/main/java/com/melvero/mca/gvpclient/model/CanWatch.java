package com.melvero.mca.gvpclient.model;

import com.a.a.a.d.s;

public class CanWatch {
	
	@s(a="MovieAccessReason") 
	public int		movieAccessReason;
	
	/**
	 * pricingModel may be null. String concatenation in toString then prints "null".
	 */
	@s(a="PricingModel")
	public PricingModel pricingModel;
	
	@s(a="SourceProductId")
	public int sourceProductId;
	
	@s(a="SourceProductType")
	public int sourceProductType;
	
	@s(a="ExpirationDate")
	public long expirationDate;
	

	@Override
	public String toString() {
		return "User [MovieAccessReason=" + movieAccessReason 
				+ ", PricingModel=" + pricingModel 
				+ ", SourceProductId=" + sourceProductId 
				+ ", SourceProductType=" + sourceProductType 
				+ "]";
	}
	
}
