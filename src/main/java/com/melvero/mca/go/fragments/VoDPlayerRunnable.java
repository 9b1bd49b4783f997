package com.melvero.mca.go.fragments;

/**
 * Runnable holding the fragment so its step can be posted and run later.
 */
final class VoDPlayerRunnable implements Runnable {

    VoDPlayerRunnable(VoDPlayerFragment vodplayerfragment)
    {
        vodPlayerFragment = vodplayerfragment;
    }

    public final void run()
    {
        VoDPlayerFragment.updateProgress(vodPlayerFragment);
    }

    final VoDPlayerFragment vodPlayerFragment;
}
