/*
 * Progress bar that shows how much of a program has elapsed. The value comes from the program's
 * start and end times and GVPConfiguration.getTimestamp(), and the change can optionally be
 * animated.
 */
package com.melvero.mca.go.widgets;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.LiveProgram;

/**
 * Progress bar to provide the percentage completed for the currently airing program.
 */
public class ProgramProgressBar extends ProgressBar {

    public ProgramProgressBar(Context context) {
        super(context);
    }

    public ProgramProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgramProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public final int updateProgress(LiveProgram program) {
        return updateProgress(program, false);
    }

    public final int updateProgress(LiveProgram program, boolean animate) {
        // Make sure the bar is shown
        if (getVisibility() != View.VISIBLE) setVisibility(View.VISIBLE);
        // Check for a valid program, first
        int calculatedProgress = -1;
        // A program with a zero id, start time, end time or duration counts as invalid, so the bar
        // is reset to 0 and -1 is returned. Otherwise the result is 100 times elapsed time over
        // duration, using long division; for example, start 1000, end 4600 and now 1900 give 25.
        if (program != null && program.id != 0 && program.startTime != 0 && program.endTime != 0 && (program.endTime - program.startTime != 0)) {
        	calculatedProgress = Double.valueOf(100L*(GVPConfiguration.getTimestamp()-program.startTime)/(program.endTime-program.startTime)).intValue();
        	// A program that has not started gives a negative value, which is returned but leaves
        	// the bar unchanged. Values above 100 after the end are passed on, and ProgressBar
        	// clamps them to its maximum.
        	if (calculatedProgress >= 0) {
        		if (animate) {
                    // Animates the "progress" property from its current value to the new one over
                    // 500 ms, slowing down near the end.
                    ObjectAnimator animation = ObjectAnimator.ofInt(this, "progress", calculatedProgress);
                    animation.setDuration(500);
                    animation.setInterpolator(new DecelerateInterpolator());
                    animation.start();
                } else {
                    setProgress(calculatedProgress);
                }
        	}
        } else {
        	setProgress(0);
        }
        // Return value
        return calculatedProgress;
    }

}
