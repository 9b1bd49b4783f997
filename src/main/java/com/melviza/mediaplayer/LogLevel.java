package com.melviza.mediaplayer;

public enum LogLevel {
	/**
	 * The numbers match the android.util.Log priorities (VERBOSE 2 to ASSERT 7). SILENT at 8 is
	 * above every level, so with it set no message passes a "<=" check.
	 */
	VERBOSE(2,  "V"),
	DEBUG(3,    "D"),
    INFO(4,     "I"),
    WARN(5,     "W"),
    ERROR(6,    "E"),    
	FATAL(7,    "F"),
    SILENT(8,   "S");
	
	private int mValue;
    private String mShortName;
    
    LogLevel(int i, String s) {
    	mValue = i;
    	mShortName = s;
    }
   
    /**
     * This function converts the String representing the log level
     * into LogLevel enum.
     * @param s
     *   the String representing the log level. 
     * @return
     *   The Log Level represented by the String. 
     */
    public static LogLevel fromShortName(String s) {
    	// The match is case-sensitive: "d" matches nothing and falls through to DEBUG, as does
    	// null.
    	for(LogLevel value : LogLevel.values()) {
    		if(value.mShortName.equals(s)) {
    			return value;
    		}
    	}
    	
    	// DEBUG level by default.
    	return LogLevel.DEBUG;
    }
    
    /**
     *  This function converts the integer representing the log level
     *  into LogLevel enum.
     * @param value
     *   the integer representing the log level.
     * @return
     *   The Log Level represented by the integer. 
     */
    public static LogLevel fromValue(int value) {
    	// Any number outside 2..8, such as 0 or 9, gives DEBUG.
    	for(LogLevel level : LogLevel.values()) {
    		if(level.mValue == value) {
    			return level;
    		}
    	}
    	
    	// DEBUG level by default.
    	return LogLevel.DEBUG;
    }
   
    /**
     * Returns the short-name representing the LogLevel
     */
    public final String getShortName() {
    	return mShortName;
    }
   
    final int getValue() {
    	return mValue;
    }
}
