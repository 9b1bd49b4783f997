package com.melvero.mca.go.fragments;

/**
 * Wraps updateControlsState as a Runnable so hiding the controls can be delayed.
 */
final class PlayerHideControlsRunnable
        implements Runnable
{

    PlayerHideControlsRunnable(PlayerFragment playerfragment)
    {
        playerFragment = playerfragment;
    }

    public final void run()
    {
        playerFragment.updateControlsState();
    }

    final PlayerFragment playerFragment;
}
