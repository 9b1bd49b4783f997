/*
 * Wraps VoDPlayerFragment's static updateProgress as a Runnable, so a progress update can be
 * queued or delayed.
 */
package com.melvero.mca.go.fragments;

final class VoDProgressRunnable implements Runnable {

    VoDProgressRunnable(VoDPlayerFragment vodplayerfragment)
    {
        vodPlayerFragment = vodplayerfragment;
    }

    public final void run()
    {
        VoDPlayerFragment.updateProgress(vodPlayerFragment);
    }

    final VoDPlayerFragment vodPlayerFragment;
}
