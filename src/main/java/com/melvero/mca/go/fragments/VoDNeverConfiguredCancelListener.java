package com.melvero.mca.go.fragments;

import android.content.DialogInterface;

final class VoDNeverConfiguredCancelListener
        implements android.content.DialogInterface.OnCancelListener
{

    VoDNeverConfiguredCancelListener(VoDPlayerFragment vodplayerfragment)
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
