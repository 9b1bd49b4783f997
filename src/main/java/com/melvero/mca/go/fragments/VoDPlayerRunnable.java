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
        VoDPlayerFragment.access$4200(vodPlayerFragment);
    }

    final VoDPlayerFragment vodPlayerFragment;
}
