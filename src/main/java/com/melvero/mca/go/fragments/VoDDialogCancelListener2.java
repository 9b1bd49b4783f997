package com.melvero.mca.go.fragments;

import android.content.DialogInterface;

final class VoDDialogCancelListener2
        implements android.content.DialogInterface.OnCancelListener
{

    VoDDialogCancelListener2(VoDPlayerFragment vodplayerfragment)
    {
        vodPlayerFragment = vodplayerfragment;
    }

    /**
     * Cancelling the dialog takes its own path, onNeverConfiguredCancelled, separate from the button handlers.
     */
    public final void onCancel(DialogInterface dialoginterface)
    {
        VoDPlayerFragment.onNeverConfiguredCancelled(vodPlayerFragment);
    }

    final VoDPlayerFragment vodPlayerFragment;
}
