/*
 * Defines negative int status codes shared within the package: a generic group, the OpenMAX IL
 * error block, player-framework codes grouped by module, and connection and data codes. Every
 * constant is negative, including the hex ones, whose high bit is set in a 32-bit int, so every
 * one of them fails a greater-or-equal-zero test. The class is package-private and holds only
 * constants, so only code in this package can name them.
 */
package com.melviza.mediaplayer;

/*
 *	The Error Codes used by mediaplayer package. 
 */
class ErrorCodes {
    /**
     * 0x80000000 is Integer.MIN_VALUE, the most negative int, so it sorts below every other code
     * here, including the OpenMAX block that starts just above it at 0x80001000.
     */
    public static final int UNKNOWN_ERROR                    = 0x80000000;
    
    /**
     * None of these small codes falls in the ranges of the groups below, so a value alone shows
     * which group it belongs to.
     */
    public static final int INVALID_OPERATION                = -38;
	public static final int NO_INIT                          = -19;
    public static final int BAD_VALUE                        = -22;
    public static final int PERMISSION_DENIED                = -1;
    public static final int NO_MEMORY                        = -12;
    public static final int TIMED_OUT                        = -110;
	public static final int CONNECTION_REFUSED               = -111;
	public static final int HOST_SHUTDOWN					 = -112;
	public static final int HOST_UNREACHED					 = -113;

	/** 
     * OpenMAX IL error codes (OMX_ERRORTYPE), starting at 0x80001000.
     */
	public static final int OMX_ErrorInsufficientResources = 0x80001000;
	/**
	 * The OpenMAX block runs without gaps, one step per constant, from 0x80001000 through
	 * 0x80001024, thirty-seven codes in all; a new code would take 0x80001025 to keep the run
	 * unbroken.
	 */
	public static final int OMX_ErrorUndefined             = 0x80001001;
	public static final int OMX_ErrorInvalidComponentName  = 0x80001002;
	public static final int OMX_ErrorComponentNotFound     = 0x80001003;
	public static final int OMX_ErrorInvalidComponent      = 0x80001004;
	public static final int OMX_ErrorBadParameter          = 0x80001005;
	public static final int OMX_ErrorNotImplemented        = 0x80001006;
	public static final int OMX_ErrorUnderflow             = 0x80001007;
	public static final int OMX_ErrorOverflow              = 0x80001008;
	public static final int OMX_ErrorHardware              = 0x80001009;
	public static final int OMX_ErrorInvalidState          = 0x8000100A;
	public static final int OMX_ErrorStreamCorrupt         = 0x8000100B;
	public static final int OMX_ErrorPortsNotCompatible    = 0x8000100C;
	public static final int OMX_ErrorResourcesLost         = 0x8000100D;
	public static final int OMX_ErrorNoMore                = 0x8000100E;
	public static final int OMX_ErrorVersionMismatch       = 0x8000100F;
	public static final int OMX_ErrorNotReady              = 0x80001010;
	public static final int OMX_ErrorTimeout               = 0x80001011;
	public static final int OMX_ErrorSameState             = 0x80001012;
	public static final int OMX_ErrorResourcesPreempted    = 0x80001013;
	public static final int OMX_ErrorPortUnresponsiveDuringAllocation   = 0x80001014;
	public static final int OMX_ErrorPortUnresponsiveDuringDeallocation = 0x80001015;
	public static final int OMX_ErrorPortUnresponsiveDuringStop         = 0x80001016;
	public static final int OMX_ErrorIncorrectStateTransition  = 0x80001017;
	public static final int OMX_ErrorIncorrectStateOperation   = 0x80001018;
	public static final int OMX_ErrorUnsupportedSetting        = 0x80001019;
	public static final int OMX_ErrorUnsupportedIndex          = 0x8000101A;
	public static final int OMX_ErrorBadPortIndex              = 0x8000101B;
	public static final int OMX_ErrorPortUnpopulated           = 0x8000101C;
	public static final int OMX_ErrorComponentSuspended        = 0x8000101D;
	public static final int OMX_ErrorDynamicResourcesUnavailable  = 0x8000101E;
	public static final int OMX_ErrorMbErrorsInFrame           = 0x8000101F;
	public static final int OMX_ErrorFormatNotDetected         = 0x80001020;
	public static final int OMX_ErrorContentPipeOpenFailed        = 0x80001021;
	public static final int OMX_ErrorContentPipeCreationFailed    = 0x80001022;
	public static final int OMX_ErrorSeperateTablesUsed           = 0x80001023;
	public static final int OMX_ErrorTunnelingUnsupported         = 0x80001024;
		
	/**
     * Player framework error codes, grouped by category (-1001xx ~ -1008xx).
     */
    public static final int ERR_API_INVALID_OPERATION        		= -100101;
    
    /** Category 02. PLAYER Module*/
    public static final int ERR_PLAYER_INTERNAL_STATE_ERROR        	= -100201;
    /**
     * Within each framework category the last two digits count up from 01, so the player module's
     * codes run from -100201 through -100205.
     */
    public static final int ERR_PLAYER_PREPARE_CANCELED				= -100202;
    public static final int ERR_PLAYER_UNSUPPORTED_FEATURE			= -100203;
    public static final int ERR_PLAYER_BUFFERING_CONTROL_UNSUPPORTED = -100204;
    public static final int ERR_PLAYER_LICENSE_NOT_SET				= -100205;
    
    /**
     * Category 03. IO Module.
     */
    public static final int ERR_IO_UNSUPPORTED_PROTOCOL      		= -100301;
    public static final int ERR_IO_CANNOT_CONFIG_DATA_SOURCE      	= -100302;
    public static final int ERR_IO_CONNECT_CANCELED_BY_USER			= -100303;
    
	/** Media Extractor Module */
	public static final int ERR_MEDIA_FORMAT_UNSUPPORTED		= -100500;
	/**
	 * Unlike the other categories, this media group starts at -100500 rather than -100501, and its
	 * codes sit in the -1005xx band named in the framework group comment.
	 */
	public static final int ERR_MEDIA_NO_MEDIA_TRACK			= -100501;
	public static final int ERR_MEDIA_NO_MIME_TYPE				= -100502;
	public static final int ERR_MEDIA_UNSUPPORTED_BOX_VERSION	= -100503;

	/** Category 08. Audio Render Module */
	public static final int ERR_AUDIO_DRIVER_INVALID_STATE		= -100801;
	
	/** Connection and data error codes */
	public static final int ERROR_DEBUGGER_DETECTED			= -1300;
	/**
	 * The connection and data codes are listed out of numeric order; they cover -1000 to -1010
	 * with no constant here taking -1006, while -1300 sits apart from that run.
	 */
	public static final int ERROR_BUFFER_TOO_SMALL			= -1009;		
	public static final int ERROR_UNKNOWN_HOST				= -1002;		
	public static final int ERROR_CANNOT_CONNECT			= -1003;		
	public static final int ERROR_MALFORMED					= -1007;		
	public static final int ERROR_NOT_CONNECT				= -1001;		
	public static final int ERROR_ALREADY_CONNECTED			= -1000;
	public static final int ERROR_UNSUPPORTED				= -1010;
	public static final int ERROR_OUT_OF_RANGE				= -1008;
	public static final int ERROR_IO						= -1004;		
	public static final int ERROR_UCONNECTION_LOST			= -1005;		
}
