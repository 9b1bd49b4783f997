/*
 * Session listener for BaseActivity. A failed session request goes to the activity's own failure
 * handler, and a successful one at once renews the returned session's token.
 */
package com.melvero.mca.go.activities;

import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.GVPSessionListener;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

final class BaseSessionListener implements GVPSessionListener
{    
    final BaseActivity activity;
    
    BaseSessionListener(BaseActivity activity) { this.activity = activity; }

    @Override public final void onSessionRequestFailure (GVPClientException exception) { activity.onSessionRequestFailure (exception); }

    @Override public final void onSessionRequestSuccess (GVPSession session) { session.renewToken (); }
}
