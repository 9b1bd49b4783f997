/*
 * Deprecated callback for a license task's result, reason and error object.
 */
package com.melviza.mediaplayer;

@Deprecated
public interface MediaPlayer$DRMAsyncProcessListener {
    @Deprecated
    void onAsyncProcessDone(int result, int reason, Object errorInfo);
}
