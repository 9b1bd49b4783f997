package com.melvero.mca.go.fragments;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Observes the system settings while the player is resumed and refreshes its volume icon on each
 * change.
 */
final class VolumeObserver extends ContentObserver {

    VolumeObserver(PlayerFragment playerfragment, Handler handler) {
        super(handler);
        playerFragment = playerfragment;
    }

    @Override
    public final void onChange(boolean selfChange) {
        PlayerFragment.refreshVolumeIcon(playerFragment);
    }

    final PlayerFragment playerFragment;
}
