package com.melvero.mca.go.activities;

import com.melvero.mca.go.StringResources;
import com.melvero.mca.go.common.PayTvLog;
import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.GVPSessionListener;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

final class LogoutSessionListener implements GVPSessionListener
{
    final BaseActivity activity;

    private LogoutSessionListener(BaseActivity baseActivity) { super (); this.activity = baseActivity; }

    @Override
    public final void onSessionRequestFailure (GVPClientException exception)
    {
        PayTvLog.logError(this.activity.logTag, "[LogoutSessionListener.onSessionRequestFailure] " + exception.getMessage());
        // Offline, the user stays on the current screen with an error. Online, a failed logout
        // still goes to login, but without resetSession.
        if (!BaseActivity.connected)
            BaseActivity.showErrorDialog(this.activity, StringResources.dialog_connection_text);
        else
            BaseActivity.navigateToActivity(this.activity, LoginActivity.class);
    }

    @Override
    public final void onSessionRequestSuccess(GVPSession session) { BaseActivity.resetSession(this.activity); BaseActivity.navigateToActivity(this.activity, LoginActivity.class); }

    LogoutSessionListener(BaseActivity baseActivity, byte ignored) { this (baseActivity); }
}
