package com.melvero.mca.go.activities.search.source;

/**
 * Maps wire codes to stream kinds; LIVE is 0 and VOD is 1, matching their declaration order.
 */
public enum StreamType2 {
    
	LIVE (0),
	VOD (1);
	
	private int code;
	
	StreamType2(int code)  {
		this.code = code;
	}
	
	public final int getCode() {
		return code;
	}
	
	/**
	 * Any out-of-range index, negative or above 1, falls back to LIVE instead of throwing.
	 */
	public static StreamType2 fromIndex(int index) {
		StreamType2 result = null;
		try{
			result = StreamType2.values()[index];
		}catch(Exception e){
			result = StreamType2.values()[0];
		}
		return result;
	}
}
