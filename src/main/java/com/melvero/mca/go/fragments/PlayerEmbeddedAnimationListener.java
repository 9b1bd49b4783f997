/*
 * Completes the return to the embedded player once an animation ends. The fragment's mode becomes
 * EMBEDDED, then the player is detached and the system UI is shown. Animation start and repeat are
 * ignored.
 */
package com.melvero.mca.go.fragments;

import android.view.animation.Animation;

final class PlayerEmbeddedAnimationListener
        implements android.view.animation.Animation.AnimationListener
{

    PlayerEmbeddedAnimationListener(PlayerFragment playerfragment)
    {
        playerFragment = playerfragment;
    }

    public final void onAnimationEnd(Animation animation)
    {
        // The mode is set before onDetachPlayer runs, so that call and showSystemUi already see
        // EMBEDDED.
        playerFragment.playerMode = PlayerMode.EMBEDDED;
        playerFragment.onDetachPlayer();
        playerFragment.showSystemUi();
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationStart(Animation animation)
    {
    }

    final PlayerFragment playerFragment;
}
