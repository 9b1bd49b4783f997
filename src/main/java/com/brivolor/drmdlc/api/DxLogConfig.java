package com.brivolor.drmdlc.api;

/**
 * Log configuration class.
 */
public class DxLogConfig {
	
	/**
	 * Logging level.
	 */
	public static enum LogLevel {
		/**
		 * The int values are spaced out (10, 30, 40, 50, 60), so fromInt accepts only these exact
		 * numbers.
		 */
		Error(10), Warning(30), Info(40), Debug(50), Verbose(60);
		
		private int mVal;
		
		LogLevel(int val) {
			mVal = val;
		}
		
		/**
		 * Return the API log level represented by an int value.
		 * @param logLevel int value.
		 * @return LogLevel instance, or null for an unknown value.
		 */
		public static LogLevel fromInt(int logLevel){
			// Any other value, such as 0 or 20, falls through the switch and returns null, so
			// callers must handle a null level.
			LogLevel l = null;
			switch (logLevel) {
			case 60:
				l = LogLevel.Verbose;
				break;
			case 50:
				l = LogLevel.Debug;
				break;
			case 40:
				l = LogLevel.Info;
				break;
			case 30:
				l = LogLevel.Warning;
				break;
			case 10:
				l = LogLevel.Error;
				break;
			}
			return l;
		}
		
		/**
		 * Return the int rep of LogLevel instance.
		 * @return int value representing the LogLevel instance input param.
		 */
		public final int getIntLogLevel() {
			return mVal; 
		}
	}
	
	private String mHttpLogPath;
	private LogLevel mLogLevel;
	private int mDisableModules;
	private boolean mEnableVideoStatistics;
	/**
	 * Set only by getPlayReadyLogPath; neither constructor assigns it.
	 */
	private String mPlayReadyLogPath;
	
	/**
	 * Ctor.
	 * @param logLevel - Log level for the chosen logging type (File/console).
	 * @param disableModules - This value indicates which modules will be disabled and will not appear in the log.
	 */
	public DxLogConfig(LogLevel logLevel, int disableModules) {
		mLogLevel = logLevel;
		mDisableModules = disableModules;
		// With this constructor there is no http log path, so getPlayReadyLogPath returns null and
		// video statistics stay off.
		mHttpLogPath = null;
		mEnableVideoStatistics = false;
	}
	
	/**
	 * Ctor.
	 * @param logLevel - Log level for the chosen logging type (File/console).
	 * @param disableModules - This value indicates which modules will be disabled and will not appear in the log.
	 * @param httpLogPath - URL path to the http log writer.
	 */
	public DxLogConfig(LogLevel logLevel, int disableModules, String httpLogPath, boolean enableVideoStatistics) {
		mLogLevel = logLevel;
		mDisableModules = disableModules;
		mHttpLogPath = httpLogPath;
		mEnableVideoStatistics = enableVideoStatistics;
	}
	
	/**
	 * @return - This value indicates which modules will be disabled and will not appear in the log.
	 */
	public int getDisableModules() {
		return mDisableModules;
	}
	
	/**
	 * @return URL path to the http log writer.
	 */
	public String getHttpLogPath() {
		return mHttpLogPath;
	}
	
	/**
	 * @return Log level for the chosen logging type (File/console).
	 */
	public LogLevel getLogLevel() {
		return mLogLevel;
	}	
	/**
	 * Rebuilt from mHttpLogPath on every call, for example "logs" gives "logs/PlayReady"; a null
	 * http path gives null.
	 */
	public String getPlayReadyLogPath() {
		// PlayReady logs go to a sub-path of the http log path
        if(mHttpLogPath!=null)
        {
        	mPlayReadyLogPath = mHttpLogPath + "/PlayReady";
        }
    	else
    	{
    		mPlayReadyLogPath = null;
    	}
		return mPlayReadyLogPath;
	}
	/**
	 * @return Whether sending player statistics is enabled.
	 */
	public boolean isVideoStatisticsEnabled() {
		return mEnableVideoStatistics;
	}
}
