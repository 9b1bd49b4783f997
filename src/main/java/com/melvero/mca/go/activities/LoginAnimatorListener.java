/*
 * Switches from the login form to the loading screen when the form-hiding animation ends: the
 * content layout is removed from layout, and the loading view is started and shown.
 */
package com.melvero.mca.go.activities;

import android.animation.Animator;
import android.view.View;

final class LoginAnimatorListener implements Animator.AnimatorListener
{
    final LoginActivity activity;

    LoginAnimatorListener(LoginActivity activity) { this.activity = activity; }

    @Override public final void onAnimationCancel(Animator animation) {}

    /**
     * Animator also calls onAnimationEnd after a cancel, so a cancelled animation still ends on
     * the loading screen.
     */
    @Override public final void onAnimationEnd(Animator animation)
    {
        activity.contentLayout.setVisibility(View.GONE);
        activity.loadingView.startAnimation();
        activity.loadingView.setVisibility(View.VISIBLE);
    }

    @Override public final void onAnimationRepeat(Animator animation) {}

    @Override public final void onAnimationStart(Animator animation) {}
}
