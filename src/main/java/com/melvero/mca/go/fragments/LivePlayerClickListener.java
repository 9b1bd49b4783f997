/*
 * Switches the live player fragment in or out of full screen on every click, whichever view was
 * clicked.
 */
package com.melvero.mca.go.fragments;

import android.view.View;

final class LivePlayerClickListener
        implements android.view.View.OnClickListener
{

    LivePlayerClickListener(LivePlayerFragment liveplayerfragment)
    {
        livePlayerFragment = liveplayerfragment;
    }

    public final void onClick(View view)
    {
        livePlayerFragment.toggleFullScreen();
    }

    final LivePlayerFragment livePlayerFragment;
}
