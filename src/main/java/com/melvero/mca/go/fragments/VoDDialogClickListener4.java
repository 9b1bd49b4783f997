package com.melvero.mca.go.fragments;

import android.content.DialogInterface;

final class VoDDialogClickListener4
        implements android.content.DialogInterface.OnClickListener
{

    VoDDialogClickListener4(VoDPlayerFragment vodplayerfragment)
    {
        vodPlayerFragment = vodplayerfragment;
    }

    /**
     * Any button of this dialog goes to access$14000; the button index i is not checked.
     */
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        VoDPlayerFragment.access$14000(vodPlayerFragment);
    }

    final VoDPlayerFragment vodPlayerFragment;
}
