/*
 * Concrete client exception that sits beside the inherited negative client codes and defines
 * positive codes for specific failures. When it wraps a cause, the constructor maps RoboSpice's
 * no-network, network and cancelled-request exceptions onto the matching client codes. Any other
 * cause keeps DEFAULT_THROWABLE_CODE.
 */
package com.melvero.mca.gvpclient.throwables.exceptions;

import com.octo.android.robospice.exception.NetworkException;
import com.octo.android.robospice.exception.NoNetworkException;
import com.octo.android.robospice.exception.RequestCancelledException;
import com.melvero.mca.gvpclient.throwables.GVPClientThrowable;

/**
 * Base for all GVPClient exceptions.
 *
 */

public class GVPClientException extends GVPClientThrowable {

    /** Parental PIN is invalid. */
    public static final int CODE_PARENTAL_PIN_INVALID = 26;

    /** Maximum number of devices reached for the account.*/
    public static final int CODE_REACHED_MAXIMUM_NUMBER_OF_DEVICES = 50;

    /** The device is already registered.*/
    public static final int CODE_DEVICE_ALREADY_REGISTERED = 51;
    
    public GVPClientException(String detailMessage) {
        super(detailMessage);
    }

    public GVPClientException(String detailMessage, int throwableCode) {
        super(detailMessage, throwableCode);
    }
    
    /**
     * The cause must not be null, because getClass is called on it after the superclass
     * constructor runs.
     */
    public GVPClientException(final String detailMessage, final Throwable throwable) {
        super(detailMessage, throwable);
        // The exact class is compared, not instanceof, so a subclass of one of these RoboSpice
        // exceptions is not mapped and keeps the default code.
        if (throwable.getClass() == NoNetworkException.class){
            mThrowableCode = NO_NETWORK;
        }
        if (throwable.getClass() == NetworkException.class){
            mThrowableCode = NETWORK_EXCEPTION;
        }
        if (throwable.getClass() == RequestCancelledException.class){
            mThrowableCode = REQUEST_CANCELLED_EXCEPTION;
        }
    }
}
