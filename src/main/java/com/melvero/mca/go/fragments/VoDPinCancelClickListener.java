package com.melvero.mca.go.fragments;

import android.content.DialogInterface;

final class VoDPinCancelClickListener
        implements android.content.DialogInterface.OnClickListener
{

    VoDPinCancelClickListener(VoDPlayerFragment vodplayerfragment)
    {
        vodPlayerFragment = vodplayerfragment;
    }

    /**
     * Any button of this dialog goes to onPinCancelClicked; the button index i is not checked.
     */
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        VoDPlayerFragment.onPinCancelClicked(vodPlayerFragment);
    }

    final VoDPlayerFragment vodPlayerFragment;
}
