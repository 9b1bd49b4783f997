package com.melvero.mca.go.fragments;

import android.view.animation.Animation;

final class PlayerFullscreenAnimationListener
        implements android.view.animation.Animation.AnimationListener
{

    PlayerFullscreenAnimationListener(PlayerFragment playerfragment)
    {
        playerFragment = playerfragment;
    }

    /**
     * The full screen mode is applied only at animation end, so the view stays in place while the
     * animation plays.
     */
    public final void onAnimationEnd(Animation animation)
    {
        playerFragment.onFullscreenResized();
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationStart(Animation animation)
    {
    }

    final PlayerFragment playerFragment;
}
