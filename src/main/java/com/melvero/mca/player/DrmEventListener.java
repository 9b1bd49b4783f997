package com.melvero.mca.player;

import com.melvero.mca.track.types.PlaybackError;

/**
 * Extend this class if you don't need to implement all methods from PlayerListener
 */
public class DrmEventListener
    implements PlayerListener
{

    public final void onPlaybackStarted() {
        /*
         * Unimplemented
         */        
    }
    
    /**
     * Only onDrmInitialized and onError can be overridden; every other callback is final and does
     * nothing.
     */
    public void onDrmInitialized(boolean success)
    {
        /*
         * Stub
         */

    }

    public final void onDrmPrepared(boolean success, String url)
    {
        /*
         * Stub
         */

    }

    /**
     * Returning false reports the error as not handled by default.
     */
    public boolean onError(PlaybackError customError, int osLevelError, String url)
    {
        /*
         * Stub
         */
        return false;
    }

    public final void onPlaybackCompleted() {
        /*
         * Unimplemented
         */
    }

	@Override
	public final void onSubtitleReset() {
		/*
         * Unimplemented
         */
	}

	@Override
	public final void onSubtitleLoaded(String subtitleURL) {
		/*
         * Unimplemented
         */
	}

}
