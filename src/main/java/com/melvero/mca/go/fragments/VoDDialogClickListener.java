package com.melvero.mca.go.fragments;

import android.content.DialogInterface;

final class VoDDialogClickListener
        implements android.content.DialogInterface.OnClickListener
{

    VoDDialogClickListener(VoDPlayerFragment vodplayerfragment)
    {
        vodPlayerFragment = vodplayerfragment;
    }

    /**
     * Any button of this dialog goes to onResumeAccepted; the button index i is not checked.
     */
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        VoDPlayerFragment.onResumeAccepted(vodPlayerFragment);
    }

    final VoDPlayerFragment vodPlayerFragment;
}
