package com.melvero.mca.go.fragments;

final class PlayerHeartbeatRunnable
        implements Runnable
{

    PlayerHeartbeatRunnable(PlayerFragment playerfragment)
    {
        playerFragment = playerfragment;
    }

    /**
     * The heartbeat is cancelled and the next one requested before the session refresh sends this one.
     */
    public final void run()
    {
        playerFragment.cancelHeartbeat();
        playerFragment.requestSession();
        PlayerFragment.refreshSession(playerFragment);
    }

    final PlayerFragment playerFragment;
}
