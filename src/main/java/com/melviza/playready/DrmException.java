package com.melviza.playready;

/**
 * the exception class for DRM-specific exception. contains
 * {@link DrmError} object
 */
public class DrmException extends Exception
{

    /** constant for no error */
    public static final int DRM_NO_ERROR_IN_EXCEPTION = 0x33333333;

    /** serial version uid for serialization */
    private static final long serialVersionUID = 5279397271306855305L;

    /** a int type error code */
    private int mErrorCode = DRM_NO_ERROR_IN_EXCEPTION;

    /** DrmError object, used for lazy instantiation */
    private DrmError mError = null;

    /**
     * a constructor
     * 
     * @param errorcode
     *            DRM API error code, defined in {@link DrmError}
     */
    public DrmException(int errorcode)
    {
        super("DRM exception");
        mErrorCode = errorcode;
    }

    /**
     * a constructor
     * 
     * @param errorCodeString
     *            a string format of integer of a DRM API error code
     */
    private DrmException(String errorCodeString)
    {
        super("DRM exception");
        try
        {
            // Only decimal strings parse. A hex form such as "0x8004C013", or a value beyond
            // Integer.MAX_VALUE such as "2147483648", falls back to DRM_NO_ERROR_IN_EXCEPTION.
            mErrorCode = Integer.parseInt(errorCodeString);
        } catch (NumberFormatException nfe)
        {
            mErrorCode = DRM_NO_ERROR_IN_EXCEPTION;
        }
    }

    /**
     * Accessor for DrmError object
     * 
     * @return a DrmError object
     */
    public DrmError getDrmError()
    {
        // Built on first use and cached, so the two calls in toString share one DrmError.
        if (mError == null)
        {
            mError = new DrmError(mErrorCode);
        }
        return mError;
    }

    /**
     * add error code to the message
     */
    @Override
    public String toString()
    {
        return "DrmException: 0x" + this.getDrmError().getHexErrorCode() + ", "
                + this.getDrmError().getErrorName();
    }
}
