package com.melvero.mca.go.fragments;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps parent views from intercepting touches on the player and shows the
 * controls on touch down.
 */
final class VoDTouchListener implements View.OnTouchListener {

    private final VoDPlayerFragment player;

    VoDTouchListener(VoDPlayerFragment player) {
        this.player = player;
    }
    
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Parents are told not to intercept, so the player gets the whole gesture. Returning true
        // consumes every event, not only ACTION_DOWN.
        view.getParent().requestDisallowInterceptTouchEvent(true);
        
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            player.showControls();
        }
        return true;
    }
}
