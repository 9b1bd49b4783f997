/*
 * Session listener for logging out. On success, the session is reset and the login screen is
 * launched. On failure, the error is logged; the user then sees a connection dialog when
 * BaseActivity.connected is false, or is sent to the login screen without a session reset when it
 * is true.
 */
package com.melvero.mca.go.activities;

import com.melvero.mca.go.StringResources;
import com.melvero.mca.go.common.PayTvLog;
import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.GVPSessionListener;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

final class LogoutSessionListener implements GVPSessionListener
{
    final BaseActivity activity;

    LogoutSessionListener(BaseActivity baseActivity) { super (); this.activity = baseActivity; }

    @Override
    public final void onSessionRequestFailure (GVPClientException exception)
    {
        PayTvLog.logError(this.activity.logTag, "[LogoutSessionListener.onSessionRequestFailure] " + exception.getMessage());
        if (!BaseActivity.connected)
            this.activity.showErrorDialog(StringResources.dialog_connection_text);
        else
            this.activity.launchActivity(LoginActivity.class, null, true);
    }

    @Override
    public final void onSessionRequestSuccess(GVPSession session) { BaseActivity.resetSession(this.activity); this.activity.launchActivity(LoginActivity.class, null, true); }

    /**
     * Ignores the byte and delegates to the one-argument constructor.
     */
    LogoutSessionListener(BaseActivity baseActivity, byte ignored) { this (baseActivity); }
}
