package com.melvero.mca.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Class for network manipulation.
 */
public final class NetworkUtils {
    /** Class tag. */
    private static final String TAG = NetworkUtils.class.getName();
    
    /**
     * Private constructor to prevent instances of this class.
     */
    private NetworkUtils() {
    }
    
    /**
     * Method that indicates the type of network connection.
     * 
     * @param ctx Application's context.
     * @return the type of the active network, or -1 if it cannot be determined.
     */
    public static int getNetworkType(Context ctx) {
        // -1 is returned when the context is null, no ConnectivityManager is available, or there
        // is no active network.
        int connectionType = -1;
        if (ctx != null) {
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                if (activeNetwork != null) {
                    // The value is one of the ConnectivityManager TYPE_* constants.
                    connectionType = activeNetwork.getType();
                }
            }
        }
        
        return connectionType;
    }
    
    /**
     * Method that indicates whether the active network is of type ConnectivityManager.TYPE_MOBILE.
     * 
     * @param activity the calling activity
     * @return true if the active network type is ConnectivityManager.TYPE_MOBILE
     */
    public static boolean isMobileConnected(Activity activity) {
        // Only TYPE_MOBILE gives true. Any other type, or -1 (including a null activity), gives
        // false.
        return getNetworkType(activity) == ConnectivityManager.TYPE_MOBILE;
    }
}
