/*
 * Pauses VoD playback when a headset plug broadcast arrives. It skips the sticky copy that Android
 * replays when the receiver is registered.
 */
package com.melvero.mca.go.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class HeadsetPlugReceiver extends BroadcastReceiver {
    HeadsetPlugReceiver(VoDPlayerFragment vodplayerfragment) {
        vodPlayerFragment = vodplayerfragment;
    }

    public final void onReceive(Context context, Intent intent) {
        boolean initialStickyBroadcast = isInitialStickyBroadcast();
        (new StringBuilder("[onReceive] HeadsetPlug/stickyBroadcast: ")).append(initialStickyBroadcast);
        // isInitialStickyBroadcast is true only for that replayed copy, so registering alone never
        // pauses playback.
        if (!initialStickyBroadcast)
            vodPlayerFragment.pausePlayback();
    }

    final VoDPlayerFragment vodPlayerFragment;
}
