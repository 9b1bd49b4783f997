package com.melvero.mca.go.fragments;

import android.content.DialogInterface;

final class VoDNeverConfiguredOkListener
        implements android.content.DialogInterface.OnClickListener
{

    VoDNeverConfiguredOkListener(VoDPlayerFragment vodplayerfragment)
    {
        vodPlayerFragment = vodplayerfragment;
    }

    /**
     * Any button of this dialog goes to onNeverConfiguredConfirmed; the button index i is not checked.
     */
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        VoDPlayerFragment.onNeverConfiguredConfirmed(vodPlayerFragment);
    }

    final VoDPlayerFragment vodPlayerFragment;
}
