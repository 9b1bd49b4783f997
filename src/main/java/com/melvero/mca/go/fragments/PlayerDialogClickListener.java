/*
 * Dialog button listener that calls retryPlayback on the player fragment. The button index is
 * ignored, so every button of its dialog retries.
 */
package com.melvero.mca.go.fragments;

import android.content.DialogInterface;

final class PlayerDialogClickListener
        implements android.content.DialogInterface.OnClickListener
{

    PlayerDialogClickListener(PlayerFragment playerfragment)
    {
        playerFragment = playerfragment;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        playerFragment.retryPlayback();
    }

    final PlayerFragment playerFragment;
}
