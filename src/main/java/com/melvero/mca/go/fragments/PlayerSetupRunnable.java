package com.melvero.mca.go.fragments;

final class PlayerSetupRunnable
        implements Runnable
{

    PlayerSetupRunnable(PlayerFragment playerfragment)
    {
        playerFragment = playerfragment;
    }

    /**
     * The player is reset before the session is released, then the fragment's follow-up step runs.
     */
    public final void run()
    {
        playerFragment.resetPlayer();
        playerFragment.releaseSession();
        PlayerFragment.access$4100(playerFragment);
    }

    final PlayerFragment playerFragment;
}
