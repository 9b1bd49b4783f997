/*
 * Dialog button listener that sends any button press to PlayerFragment's static retryFromDialog,
 * not straight to retryPlayback.
 */
package com.melvero.mca.go.fragments;

import android.content.DialogInterface;

final class PlayerRetryClickListener
        implements android.content.DialogInterface.OnClickListener
{

    PlayerRetryClickListener(PlayerFragment playerfragment)
    {
        playerFragment = playerfragment;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        PlayerFragment.retryFromDialog(playerFragment);
    }

    final PlayerFragment playerFragment;
}
