/*
 * Builds the EPG time filter bar: a title showing the selected time, which opens a date dialog
 * when tapped, and a return-to-live button. The state lives in onNow, primeTime and
 * selectedTimeMs, which the package's click listeners also read and write. A dialog result arrives
 * through onDateSelected, goes to selectTime, updates the label and asks the EpgController to
 * select that time in seconds. The controller in turn calls setTimeFromServerSeconds and
 * refreshNow to keep the label in step with the programs shown.
 */
package com.melvero.mca.go.epg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvero.mca.go.LayoutIds;
import com.melvero.mca.go.StringResources;
import com.melvero.mca.go.ViewIds;
import com.melvero.mca.go.common.ScreenUtils;
import com.melvero.mca.go.dialogs.date.listener.DateSelectedListener;
import com.melvero.mca.gvpclient.util.GVPUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("DefaultLocale")
public class EpgFilterView implements DateSelectedListener {

    static final String TAG = EpgFilterView.class.getSimpleName();
    
    /**
     * Hour without a leading zero and two-digit minutes, such as 9:05 or 21:30, in the device's
     * default time zone.
     */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("H:mm");
    
    Activity activity = null;
    
    private final Calendar calendar = Calendar.getInstance();
    
    private final LinearLayout root;
    private final TextView title;
    private final Button button;
    /**
     * True on tablets; only then does the all-you-can-see label stay visible.
     */
    private final boolean allYouCanSee;
    
    private EpgController controller;

    boolean onNow = false;
    boolean primeTime = false;
    /**
     * -1 means no time chosen yet; OnFilterClickListener then fills in the server time before
     * opening the dialog.
     */
    long selectedTimeMs = -1l;

    public EpgFilterView(final Activity activity, FrameLayout.LayoutParams layoutParams) {

        this.activity = activity;
        this.allYouCanSee = ScreenUtils.isTablet(activity);

        LayoutInflater inflater = LayoutInflater.from(this.activity);
        root = (LinearLayout)inflater.inflate(LayoutIds.widget_epg_filters, null);
        root.setLayoutParams(layoutParams);
        
        title = (TextView)root.findViewById(ViewIds.button_select_time_epg_filter);
        title.setVisibility(View.INVISIBLE);
        title.setOnClickListener(new OnFilterClickListener(this));
        
        button = (Button)root.findViewById(ViewIds.button_return_to_live_epg_filter);
        button.setOnClickListener(new OnReturnToLiveClickListener(this));
        
        // Starts in on-now mode, so the first label needs no selected time and the return button
        // is hidden.
        this.onNow = true;
        updateLabel();
        title.setVisibility(View.VISIBLE);
        
        if(!this.allYouCanSee) {
            TextView allTitle = (TextView) root.findViewById(ViewIds.text_all_you_can_see_epg_filter);
            allTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Method called after the date filter has been selected.
     * @param value the value of the date that has been set.
     */
    final void selectTime(long value) {
        
        this.selectedTimeMs = value;
        this.updateLabel();
        
        Log.d(TAG, "[changeSelectedTime] " + new Date(this.selectedTimeMs).toString());

        // Without a controller only the label changes.
        if(this.controller != null) {
            // In on-now mode the time is passed as -1, which the controller replaces with the
            // current server timestamp.
            if(this.onNow) {
                // On Now (live programming)
                this.controller.selectTime(-1, true);
            } else {
                // Converted to seconds with truncation, for example 90500 ms becomes 90 s; force
                // true makes the controller reject a past time with a warning and post its
                // selection with no delay.
                this.controller.selectTime((this.selectedTimeMs / 1000), true);
            }
        }
    }

    /**
     * Updates the UI label based on the selected time.
     */
    @SuppressLint("DefaultLocale")
    private void updateLabel() {

        // On-now and prime-time modes show fixed labels; only a concrete time is formatted.
        if(this.onNow) {
            this.title.setText(StringResources.date_dialog_on_now);
            
        } else if(this.primeTime) {
            this.title.setText(StringResources.date_dialog_primetime);
        
        } else {
            final long serverTimestampInMilliseconds = GVPUtils.getServerTimestampInMilliseconds();
            final int todayIndex = ScreenUtils.getDayIndex(serverTimestampInMilliseconds);
            // The difference of day indexes from ScreenUtils.getDayIndex picks the label: 0 gives
            // TODAY, 1 gives TOMORROW, and any other value, including a past day, uses
            // formatDayLabel.
            final int daysBetween = ScreenUtils.getDayIndex(this.selectedTimeMs) - todayIndex;

            final String day;
            if (daysBetween == 0) {
                day = activity.getResources().getString(StringResources.utils_today).toUpperCase();
                
            } else if (daysBetween == 1) {
                day = activity.getResources().getString(StringResources.utils_tomorrow).toUpperCase();
                
            } else {
                day = ScreenUtils.formatDayLabel(this.activity, this.selectedTimeMs, serverTimestampInMilliseconds);
            }
            
            this.calendar.setTimeInMillis(this.selectedTimeMs);
            final String time = timeFormat.format(calendar.getTime());
            
            // Gives a label such as "TODAY <at> 21:30", where the joining word comes from the
            // string resources.
            this.title.setText(day + " " + activity.getResources().getString(StringResources.epg_filter_at) + " " + time);
        }
        
        // Each label change also updates the return button.
        this.updateReturnButton();
    }
    
    /**
     * Updates the UI return button based on the selected type time.
     */
    final void updateReturnButton() {
        
        if(this.onNow) {
            this.button.setVisibility(View.GONE);
        } else {
            this.button.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gets the UI view
     * @return the view associated to the filter
     */
    public final LinearLayout getRoot() {
        return this.root;
    }
    
    /**
     * Sets the selected date, given the time in seconds UTC.
     * @param seconds
     */
    public final void setTimeFromServerSeconds(long seconds) {
        // For example 1800 s becomes 1800000 ms; onNow is recomputed from the server time and
        // prime-time mode is always cleared.
        this.selectedTimeMs = seconds * 1000;
        this.onNow = ScreenUtils.isLiveTime(this.selectedTimeMs, GVPUtils.getServerTimestampInMilliseconds());
        this.primeTime = false;
        updateLabel();
    }
    
    /**
     * Method that will be triggered when an user selects a date
     */
    @Override
    public final void onDateSelected(long timeInMillis, boolean isOnNow, boolean isPrimeTime) {
        
        // The modes are set before selectTime, so its label and its controller call follow the
        // dialog's choice.
        this.onNow = isOnNow;
        this.primeTime = isPrimeTime;
        
        selectTime(timeInMillis);
    }

    public final void setController(EpgController controller) {
        this.controller = controller;
    }

    /**
     * Resets the selected date to the current time, unless it is in the upcoming mode.
     */
    public final void refreshNow() {
        
        final long newMillis = GVPUtils.getServerTimestampInMilliseconds();
        // A future time is kept; a past or current one moves to the server's now, which also
        // recomputes onNow.
        if(this.selectedTimeMs <= newMillis) {
            // Selected time is not on the upcoming mode, so it can be reset
            // to the current time.
            setTimeFromServerSeconds(newMillis / 1000);
        }
    }
}
