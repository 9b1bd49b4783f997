/*
 * Forwards each broadcast it receives to OnNowFragment.updateEpgIfNeeded without reading the
 * intent or context.
 */
package com.melvero.mca.go.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class OnNowTimeTickReceiver extends BroadcastReceiver {
    final OnNowFragment fragment;

    OnNowTimeTickReceiver(OnNowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        fragment.updateEpgIfNeeded();
    }
}
