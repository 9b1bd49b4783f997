/*
 * Two search source kinds, each carrying a code equal to its position.
 */
package com.melvero.mca.go.activities.search.source;

public enum SearchSourceType {
    
	LIVE (0),
	VOD (1);
	
	private int code;
	
	SearchSourceType(int code)  {
		this.code = code;
	}
	
	public final int getCode() {
		return code;
	}
	
	public static SearchSourceType fromIndex(int index) {
		SearchSourceType result = null;
		try{
			// Out-of-range indexes such as 5 or -1 throw here and fall back to LIVE.
			result = SearchSourceType.values()[index];
		}catch(Exception e){
			result = SearchSourceType.values()[0];
		}
		return result;
	}
}
