/*
 * Dialog cancel listener that passes the cancellation to VoDPlayerFragment's pin-dialog handler
 * for the player it was built with.
 */
package com.melvero.mca.go.fragments;

import android.content.DialogInterface;

/**
 * Notifies the player when the dialog is cancelled.
 */
final class VoDCancelListener implements DialogInterface.OnCancelListener {

    private final VoDPlayerFragment player;

    VoDCancelListener(VoDPlayerFragment player) {
        this.player = player;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        VoDPlayerFragment.onPinDialogCancelled(player);
    }
}
