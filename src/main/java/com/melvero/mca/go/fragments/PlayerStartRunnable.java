package com.melvero.mca.go.fragments;

/**
 * Wraps startPlayer as a Runnable so the start can be queued or delayed.
 */
final class PlayerStartRunnable
        implements Runnable
{

    PlayerStartRunnable(PlayerFragment playerfragment)
    {
        playerFragment = playerfragment;
    }

    public final void run()
    {
        playerFragment.startPlayer();
    }

    final PlayerFragment playerFragment;
}
