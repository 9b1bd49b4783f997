/*
 * Handles the outcome of login-screen session requests, using LoginActivity.sessionState to tell
 * request kinds apart. A failure is classed by its throwable code as no network, network or
 * cancelled, default code, or other. The state then picks which error, if any, to show before the
 * form returns. On success, a null session ends on a dialog or the form, while a real session is
 * tracked for analytics and opens OnNowActivity.
 */
package com.melvero.mca.go.activities;

import android.content.pm.PackageManager;
import android.os.Build;

import com.melvero.mca.go.StringResources;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.config.GvpConfigManager;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.GVPSessionListener;
import com.melvero.mca.gvpclient.model.InstanceSettings;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

final class LoginSessionListener implements GVPSessionListener
{
    final LoginActivity activity;

    LoginSessionListener(LoginActivity activity) { this.activity = activity; }

    @Override
    public final void onSessionRequestFailure(GVPClientException exception) {
        String message = "[LoginSessionListener.onSessionRequestFailure]: " + activity.sessionState + " " + exception.getMessage();
        boolean noNetworkError;
        boolean networkError;
        boolean defaultCodeError;
        if(exception.getThrowableCode() == GVPClientException.NO_NETWORK)
            noNetworkError = true;
        else
            noNetworkError = false;
        if(exception.getThrowableCode() == GVPClientException.NETWORK_EXCEPTION || exception.getThrowableCode() == GVPClientException.REQUEST_CANCELLED_EXCEPTION)
            networkError = true;
        else
            networkError = false;
        if(exception.getThrowableCode() == GVPClientException.DEFAULT_THROWABLE_CODE)
            defaultCodeError = true;
        else
            defaultCodeError = false;
        // The no-network path ignores sessionState and does not reset the session here; every other
        // path ends in resetSession.
        if(noNetworkError)
            LoginActivity.showLoginError(activity, exception, true);
        else
            switch(activity.sessionState)
            {
            // States 0 and 2 are handled the same way. Network and default codes show the generic
            // error; anything else shows the login error.
            case 0: // '\0'
                // For example, state 0 with NETWORK_EXCEPTION shows the generic error, while state
                // 0 with a code outside the three classes shows the login error with false as its
                // last argument. Both then return to the form.
                if(networkError || defaultCodeError)
                    LoginActivity.showGenericError(activity);
                else
                    LoginActivity.showLoginError(activity, exception, false);
                LoginActivity.showForm(activity);
                break;

            case 2: // '\002'
                if(networkError || defaultCodeError)
                    LoginActivity.showGenericError(activity);
                else
                    LoginActivity.showLoginError(activity, exception, false);
                LoginActivity.showForm(activity);
                break;

            // In any other state, only network and default codes produce a visible message; other
            // errors just reset the session.
            default:
                // For example, state 1 with an unclassified code shows nothing and only brings the
                // form back.
                if(networkError || defaultCodeError)
                    LoginActivity.showGenericError(activity);
                LoginActivity.showForm(activity);
                break;
            }
    }

    @Override public final void onSessionRequestSuccess (GVPSession session) {
        String message = "[LoginSessionListener.onSessionRequestSuccess]: " + activity.sessionState + session;
        // A null session is not a login. With state 2, one of two info dialogs is shown, chosen by
        // the instance setting disableContactUs; any other state returns to the form. The method
        // stops here in either case.
        if(session == null)
        {
            if(activity.sessionState == 2)
            {
                // The configuration is read fresh from GvpConfigManager, and missing instance
                // settings are treated like disableContactUs being false.
                InstanceSettings instanceSettings = GvpConfigManager.getInstance().getConfiguration(activity.getApplicationContext()).getInstanceSettings();
                if(instanceSettings != null && instanceSettings.disableContactUs)
                    LoginActivity.showInfoDialog(activity, StringResources.login_recover_link_pass_success_dialog_title, StringResources.login_recover_link_pass_success_dialog_message);
                else
                    LoginActivity.showInfoDialog(activity, StringResources.login_recover_pass_success_dialog_title, StringResources.login_recover_pass_success_dialog_message);
            } else
            {
                LoginActivity.showForm(activity);
            }
            return;
        }
        GVPConfiguration configuration = session.getGvpConfiguration();
        String appName = activity.getString(activity.getApplicationInfo().labelRes);
        // Stays "unknown" when the package lookup throws NameNotFoundException, so analytics still
        // gets a version string.
        String versionName = "unknown";
        String osVersion = Build.VERSION.RELEASE;
        try
        {
            versionName = activity.getPackageManager().getPackageInfo(activity.getApplicationContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Device text is "Android " plus the release, and app text is label plus version, e.g.
        // "Android 9" and "App 2.1". State 0 records an authentication event, state 1 a login
        // event, and any other state records neither.
        if(activity.sessionState == 0)
            AnalyticsTracker.trackAuthentication(activity.getApplicationContext(), configuration.getDeviceManufacturer(), configuration.getDeviceModel(), "Android " + osVersion, appName + " " + versionName);
        else
            if(activity.sessionState == 1)
                AnalyticsTracker.trackLogin(activity.getApplicationContext(), configuration.getDeviceManufacturer(), configuration.getDeviceModel(), "Android " + osVersion, appName + " " + versionName);
        // Every non-null session opens OnNowActivity, whatever the state.
        LoginActivity.startMainActivity(activity, OnNowActivity.class);
    }

    /**
     * The extra byte is ignored; this only delegates to the constructor above.
     */
    LoginSessionListener(LoginActivity activity, byte ignored)
    {
        this(activity);
    }
}
