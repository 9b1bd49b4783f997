package com.melvero.mca.go.fragments;

import android.content.DialogInterface;

final class VoDDialogCancelListener
        implements android.content.DialogInterface.OnCancelListener
{

    VoDDialogCancelListener(VoDPlayerFragment vodplayerfragment)
    {
        vodPlayerFragment = vodplayerfragment;
    }

    /**
     * Cancelling the dialog takes its own path, onResumeDialogCancelled, separate from the button handlers.
     */
    public final void onCancel(DialogInterface dialoginterface)
    {
        VoDPlayerFragment.onResumeDialogCancelled(vodPlayerFragment);
    }

    final VoDPlayerFragment vodPlayerFragment;
}
