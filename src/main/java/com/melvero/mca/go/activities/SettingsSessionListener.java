/*
 * Session listener for SettingsActivity that goes to the login screen whether the session request
 * succeeds or fails.
 */
package com.melvero.mca.go.activities;

import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.GVPSessionListener;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

final class SettingsSessionListener implements GVPSessionListener
{
    final SettingsActivity activity;

    SettingsSessionListener(SettingsActivity activity) { this.activity = activity; }

    @Override public final void onSessionRequestFailure (GVPClientException exception) { this.activity.goToLogin (); }

    @Override public final void onSessionRequestSuccess (GVPSession session) { this.activity.goToLogin (); }
}
