/*
 * Base of the client's throwable hierarchy, carrying its own message string and an integer code
 * that starts as DEFAULT_THROWABLE_CODE. Subclasses set the code through the two-argument
 * constructor or by assigning mThrowableCode directly. getMessage returns the stored string rather
 * than Throwable's own detail message, and only the cause-taking constructor passes anything to
 * Throwable.
 */
package com.melvero.mca.gvpclient.throwables;

/**
 * Base class for all Throwables of the GVP client.
 */

public abstract class GVPClientThrowable extends Throwable {

    public static final int INVALID_PARAMETER_EXCEPTION = -100004;
    public static final int DEFAULT_THROWABLE_CODE = -100000;
    public static final int NO_NETWORK = -100001;
    public static final int NETWORK_EXCEPTION = -100002;
    public static final int REQUEST_CANCELLED_EXCEPTION = -100003;

    protected int mThrowableCode = DEFAULT_THROWABLE_CODE;
    protected String mThrowableMessage = "";


    /**
     * A null message leaves the empty string in place, so getMessage does not return null for
     * throwables built here.
     */
    public GVPClientThrowable(final String detailMessage) {
        super();
        if (detailMessage != null) {
            mThrowableMessage = detailMessage;
        }
    }

    /**
     * This constructor has no null guard, so a null message is stored as is; getMessage(String)
     * covers that case with its fallback.
     */
    public GVPClientThrowable(final String detailMessage, final int throwableCode) {
        super();
        mThrowableMessage = detailMessage;
        mThrowableCode = throwableCode;
    }

    /**
     * The cause goes to Throwable, but the code stays at the default unless a subclass changes it
     * afterwards.
     */
    public GVPClientThrowable(final String detailMessage, final Throwable throwable) {
        super(detailMessage, throwable);
        if (detailMessage != null) {
            mThrowableMessage = detailMessage;
        }
    }

    public String getMessage() {
        return mThrowableMessage;
    }

    /**
     * Example: with a message of "" and a fallback of "failed", this returns "failed"; a null
     * message gives the fallback too.
     */
    public String getMessage(final String defaultIfEmpty) {
        if (mThrowableMessage == null || mThrowableMessage.equals("")) { return defaultIfEmpty; }
        return mThrowableMessage;
    }

    public int getThrowableCode() {
        return mThrowableCode;
    }
}
