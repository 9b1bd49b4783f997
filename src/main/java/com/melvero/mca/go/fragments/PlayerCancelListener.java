/*
 * When a player dialog is cancelled, for example by the back key, the cancel goes to
 * PlayerFragment's static retryFromDialogCancel with the held fragment.
 */
package com.melvero.mca.go.fragments;

import android.content.DialogInterface;

final class PlayerCancelListener
        implements android.content.DialogInterface.OnCancelListener
{

    PlayerCancelListener(PlayerFragment playerfragment)
    {
        playerFragment = playerfragment;
    }

    public final void onCancel(DialogInterface dialoginterface)
    {
        PlayerFragment.retryFromDialogCancel(playerFragment);
    }

    final PlayerFragment playerFragment;
}
