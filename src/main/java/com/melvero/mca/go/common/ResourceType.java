package com.melvero.mca.go.common;

public enum ResourceType {
	
	FONT("font"),
	IMG("img"),
	UNKNOWN("");
	
	private String value;
	
	private ResourceType(String value) {
		this.value = value;
	}
	
	/**
	 * Get a correct {@link ResourceType} for the supplied value.
	 * 
	 * @param value The string to search for.
	 * @return The mathing {@link ResourceType} found or {@link ResourceType#UNKNOWN} if not found.
	 */
	public static ResourceType fromValue(final String value) {
		// The lowercase value is tried first, then the constant name such as "FONT". Null or
		// unmatched input gives UNKNOWN, since valueOf's exceptions are caught.
		if (value != null) {
			for (ResourceType type : values()) {
				if (value.equals(type.value)) {
					return type;
				}
			}
		}
		
		try {
			return ResourceType.valueOf(value);
		} catch (Exception e) {
			return UNKNOWN;
		}		
	}
}
