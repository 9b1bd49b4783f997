package com.melvero.mca.go.fragments;

import android.content.DialogInterface;

final class VoDRestartClickListener
        implements android.content.DialogInterface.OnClickListener
{

    VoDRestartClickListener(VoDPlayerFragment vodplayerfragment)
    {
        vodPlayerFragment = vodplayerfragment;
    }

    /**
     * Any button of this dialog goes to onRestartChosen; the button index i is not checked.
     */
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        VoDPlayerFragment.onRestartChosen(vodPlayerFragment);
    }

    final VoDPlayerFragment vodPlayerFragment;
}
