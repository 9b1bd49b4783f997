/*
 * Reacts to DRM initialization and errors on behalf of BaseActivity. A failed initialization and
 * any DRM error both record the same live-play PlayReady error event and show the incompatible-DRM
 * dialog. A successful initialization sets up the web view unless WebViewPageClient has already
 * marked it loaded.
 */
package com.melvero.mca.go.activities;

import android.app.Activity;

import com.melvero.mca.go.StringResources;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.gvpclient.model.type.EventType;
import com.melvero.mca.track.types.PlaybackError;
import com.melvero.mca.player.DrmEventListener;

final class PlayReadyListener extends DrmEventListener
{
    /**
     * Used only for its application context; baseActivity receives the tracking calls and dialogs.
     */
    final Activity activity;
    final BaseActivity baseActivity;

    PlayReadyListener(BaseActivity baseActivity, Activity activity) { super (); this.baseActivity = baseActivity; this.activity = activity; }

    @Override
    public final void onDrmInitialized (boolean success)
    {
        if (!success)
        {
            // The arguments are fixed: code 6119 formatted by Integer.toHexString, two "START"
            // strings, and -1, null or an empty string in the remaining slots.
            AnalyticsTracker.trackLivePlay(baseActivity, EventType.ERROR_PLAYREADY, Integer.toHexString(6119), "START", "START", -1, null, -1, -1, "");
            baseActivity.showErrorDialog(StringResources.player_incompatible_drm);
        }
        else
        {
            String _TAG = baseActivity.logTag;
            if (!BaseActivity.webViewInitialized)
                this.baseActivity.setupWebView(activity.getApplicationContext());
        }
    }

    @Override
    public final boolean onError (PlaybackError playbackError, int code, String message)
    {
        AnalyticsTracker.trackLivePlay(baseActivity, EventType.ERROR_PLAYREADY, Integer.toHexString(6119), "START", "START", -1, null, -1, -1, "");
        baseActivity.showErrorDialog(StringResources.player_incompatible_drm);
        return false;
    }
}
