/*
 * Calls refreshPresenter on the TV guide fragment for every broadcast it receives. It reads
 * neither the action nor the extras.
 */
package com.melvero.mca.go.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TVGuideRefreshReceiver
        extends BroadcastReceiver
{

    TVGuideRefreshReceiver(TVGuideFragment tvguidefragment)
    {
        tvGuideFragment = tvguidefragment;
    }

    public final void onReceive(Context context, Intent intent)
    {
        tvGuideFragment.refreshPresenter();
    }

    final TVGuideFragment tvGuideFragment;
}
