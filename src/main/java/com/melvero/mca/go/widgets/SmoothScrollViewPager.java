/*
 * ViewPager that replaces its scroller with a ScaledScroller by reflection, slows down page
 * changes made from code, and can pass finished swipes to a GestureHandler. Paging starts
 * disabled, so touches are ignored until setPagingEnabled(true) is called. With no handler set,
 * touches go straight to ViewPager. With a handler set, each ACTION_UP is classified by its
 * distance from the matching ACTION_DOWN.
 */
package com.melvero.mca.go.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import com.melvero.mca.go.animation.ScaledScroller;
import com.melvero.mca.go.listeners.GestureHandler;

import java.lang.reflect.Field;

/**
 * Customization of the viewpager.
 * Animates scrolling to provide for a smoother transition between pages.
 */
public class SmoothScrollViewPager extends ViewPager {

    // *************************************
    // Attributes
    // *************************************

    private static final String TAG = SmoothScrollViewPager.class.getSimpleName();

    /**
     * Starts false, so the pager ignores all touches until paging is enabled.
     */
    private boolean pagingEnabled = false;
    /**
     * Stays null if the reflection in initScroller fails. setScrollDurationFactor, and through it
     * setCurrentItem, use this field.
     */
    private ScaledScroller scroller = null;

    private GestureHandler gesturesListener;

    /**
     * Coordinates of the last ACTION_DOWN, which are compared with the ACTION_UP coordinates to
     * classify a swipe.
     */
    private float downX;
    private float downY;
    private float upX;
    private float upY;

    // *************************************
    // Construction
    // *************************************

    /**
     * Creates a new viewpager with a scaled scroller.
     * @param context The context.
     * @see #setViewPagerOnGestureListener(GestureHandler)
     */
    public SmoothScrollViewPager(Context context) {
        super(context);
        initScroller();
    }

    /**
     * Creates a new viewpager with a scaled scroller.
     * @param context The context.
     * @param attrs The attributes.
     * @see #setViewPagerOnGestureListener(GestureHandler)
     */
    public SmoothScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }


    // *************************************
    // Internals
    // *************************************

    private void initScroller() {
        try {
            final Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            // The new scroller reuses ViewPager's own static interpolator. Any reflection failure
            // is swallowed, leaving the scroller field null.
            final Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            scroller = new ScaledScroller(getContext(), (Interpolator) interpolatorField.get(null));
            scrollerField.set(this, scroller);
        } catch (Exception ignored) {
            // Do nothing
        }
    }

    public final boolean isPagingEnabled() {
        return pagingEnabled;
    }

    /**
     * Skips this class's paging and gesture checks and passes the event straight to ViewPager's
     * touch handling.
     */
    public final boolean handleTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }


    // *************************************
    // Gestures control
    // *************************************

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(!pagingEnabled) return false;
        if (this.gesturesListener == null) return super.onTouchEvent(event);
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                this.downX = event.getX();
                this.downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                this.upX = event.getX();
                this.upY = event.getY();
                float deltaY = this.downY - this.upY;
                float deltaX = this.downX - this.upX;
                // A horizontal move counts only when it is longer than the vertical move and
                // longer than 50 pixels. It then goes to the handler's onInterceptTouch instead of
                // to ViewPager.
                if (Math.abs(deltaX) > Math.abs(deltaY) && Math.abs(deltaX) > 50f){
                    return this.gesturesListener.onInterceptTouch(event);
                }else if (Math.abs(deltaY) > 50f){
                    if (deltaY < 0f) {
                        this.downY = 0f;
                        this.upY = 0f;
                        return this.gesturesListener.onSwipeDown();
                    }
                    if (deltaY > 0f) {
                        this.downY = 0f;
                        this.upY = 0f;
                        return this.gesturesListener.onSwipeUp();
                    }
                }
                // A move of 50 pixels or less on both axes falls through to ViewPager's normal
                // handling.
                return super.onTouchEvent(event);
        }
        // Every other action reaches this line, including ACTION_DOWN after its coordinates are
        // recorded; pagingEnabled is already known to be true here.
        return pagingEnabled && super.onTouchEvent(event);
    }
    // *************************************
    // Getters and setters
    // *************************************

    @Override
    public void setCurrentItem(int position) {
        // A page change made from code scrolls with a factor of 3.5, and the factor is then set
        // back to 1.0 for later scrolls.
        setScrollDurationFactor(3.5);
        super.setCurrentItem(position);
        setScrollDurationFactor(1.0);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    /**
     * Uses the scroller installed by initScroller.
     */
    public void setScrollDurationFactor(double scrollFactor) {
        scroller.setSpeedFactor(scrollFactor);
    }

    /**
     * Saves the gestures listener for handling touch events
     * @param gesturesListener The listener that handles swipes on the pager.
     */
    public void setViewPagerOnGestureListener(GestureHandler gesturesListener){
        this.gesturesListener = gesturesListener;
    }

}
