/*
 * Shows a popover for picking a day and a time, or the "on now" and primetime shortcuts, and hands
 * the result to a DateSelectedListener when the user accepts. One Calendar field holds the chosen
 * moment. The day pager, the time picker and the two shortcut buttons each write into it through
 * the package's listener classes. Those classes then call updateSelection, which recomputes the
 * live and primetime flags and the highlights. newInstance or onCreate must run before
 * onCreateView, because the view code reads the cached application context and colours.
 */
package com.melvero.mca.go.dialogs.date;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.melvero.mca.go.Colors;
import com.melvero.mca.go.DimenIds;
import com.melvero.mca.go.LayoutIds;
import com.melvero.mca.go.StringResources;
import com.melvero.mca.go.ViewIds;
import com.melvero.mca.go.common.ScreenUtils;
import com.melvero.mca.go.dialogs.date.daylist.DayPagerAdapter;
import com.melvero.mca.go.dialogs.date.listener.DateSelectedListener;
import com.melvero.mca.go.widgets.DecoratorButton;
import com.melvero.mca.gvpclient.util.GVPUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Arguments travel in the Bundle under the three keys below, so the values survive fragment
 * re-creation. The calendar and the flags are package-visible because the listener classes read
 * and write them directly.
 */
public class DateDialogFragment extends DialogFragment {	

	final static String logTag = DateDialogFragment.class.getSimpleName();

	// Vars
	private static Context appContext = null;	
	private static String timestampArg = "timestamp";
	private static String liveArg = "live";
	private static String primetimeArg = "primetime";
	/**
	 * Cached resource colours used by highlightView. Being static, they are shared by every
	 * instance and are set in newInstance, or in onCreate while appContext is still null.
	 */
	private static int selectedColor;
	private static int transparentColor;
	
	// Views
	final Calendar calendar = Calendar.getInstance();
	private ViewPager dayPager;
	TimePicker timePicker;
	private TimePicker.OnTimeChangedListener timeChangedListener;
	private OnPageChangeListener pageChangeListener;
	private View timePickerLayout;
	private DecoratorButton onNowButton;
	private DecoratorButton primetimeButton;
	private DecoratorButton acceptButton;

	/**
	 * Current shortcut state, recomputed by updateSelection and reported by the accept button;
	 * both false means a hand-picked day and time.
	 */
	boolean liveSelected, primetimeSelected;
	
	// Listeners
	DateSelectedListener dateSelectedListener;
	
	public DateDialogFragment(){}
	
	/**
	 * This sets appContext and the highlight colours. onCreateView and highlightView read them;
	 * onCreate sets them when a fragment created any other way finds them unset.
	 */
	public static DateDialogFragment newInstance(Context context, long timestamp, boolean live, boolean primetime) {
		DateDialogFragment frag = new DateDialogFragment();
		Bundle args = new Bundle();
		
		Log.i(logTag,"[newInstance]: timestamp["+timestamp+"] - "+new Date(timestamp));
		
		args.putLong(timestampArg, timestamp);
		args.putBoolean(liveArg, live);
		args.putBoolean(primetimeArg, primetime);
		
		frag.setArguments(args);
		
		appContext = context.getApplicationContext();
		
		selectedColor = appContext.getResources().getColor(Colors.background_selected_item_date_dialog);
	    transparentColor = appContext.getResources().getColor(Colors.transparent);
	    
		return frag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (appContext == null) {
			appContext = getActivity().getApplicationContext();
			selectedColor = appContext.getResources().getColor(Colors.background_selected_item_date_dialog);
			transparentColor = appContext.getResources().getColor(Colors.transparent);
		}
		
		// A missing timestamp argument reads as 0.
		calendar.setTimeInMillis(getArguments().getLong(timestampArg, 0));	
		
		Log.i(logTag,"[onCreate]: mCurrentTimestamp["+calendar.getTimeInMillis()+"] - "+new Date(calendar.getTimeInMillis()));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View layout;
		
		// Tablets take half the screen width and phones 90%; on a 1080 px wide phone this gives
		// 972 px, which sizes both the root layout and the day pager adapter.
		int popoverWidth;
        // Size the popover for tablet or phone
        if (ScreenUtils.isTablet(appContext)) {
            layout = inflater.inflate(LayoutIds.fragment_date_dialog, container, false);
            popoverWidth = (int)(ScreenUtils.getScreenWidth(appContext) * 0.5);
		// Mobile
		} else {
            layout = inflater.inflate(LayoutIds.fragment_date_dialog, container, false);
            popoverWidth = (int)(ScreenUtils.getScreenWidth(appContext) * 0.9);
            // On phones the separate time heading is hidden, and the day heading switches to the
            // mobile text at 4 px above the popover text size.
            View textSelectTimeDateDialog = layout.findViewById(ViewIds.text_select_time_date_dialog);
            textSelectTimeDateDialog.setVisibility(View.GONE);
            
            TextView textSelectDayDateDialog = (TextView) layout.findViewById(ViewIds.text_select_day_date_dialog);
            textSelectDayDateDialog.setText(StringResources.date_dialog_select_day_mobile);
            textSelectDayDateDialog.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimensionPixelSize(DimenIds.textsize_popover)+4);
		}

		View parentLayout = layout.findViewById(ViewIds.linearlayout_date_dialog);
		LayoutParams llLP = parentLayout.getLayoutParams();
		llLP.width = popoverWidth;
            
		// DateViewPager
		dayPager = (ViewPager) layout.findViewById(ViewIds.viewpager_day_picker_date_dialog);
	    DayPagerAdapter dayAdapter = new DayPagerAdapter(getActivity(), popoverWidth, dayPager);
	    
	    dayPager.setAdapter(dayAdapter);	
	
		// Pager height equals one day item's width so items are square, and the circle marker is
		// 80% of that; an item width of 100 px gives an 80 px circle.
		int offSet = dayAdapter.getItemWidth();
		LayoutParams lp = dayPager.getLayoutParams();
		lp.height=offSet;	
		
		View circleDayList = layout.findViewById(ViewIds.circle_day_list);
		LayoutParams layoutParams = circleDayList.getLayoutParams();
        layoutParams.width = (int) (offSet * 0.8);
        layoutParams.height = (int) (offSet * 0.8);
		
		// Built here but attached to the pager only at the points below, so that programmatic
		// scrolls are not taken as user choices.
		pageChangeListener = new DayPageChangeListener(this, dayAdapter);
		
		// On now button
		onNowButton = (DecoratorButton) layout.findViewById(ViewIds.onnow_action);
		onNowButton.setOnClickListener(new OnLiveClickListener(this));

		// Primetime button
		primetimeButton = (DecoratorButton) layout.findViewById(ViewIds.primetime_action);
		primetimeButton.setOnClickListener(new OnPrimetimeClickListener(this));
		
		// Time picker container
		timePickerLayout = layout.findViewById(ViewIds.linearlayout_time_picker_date_dialog);
		
		// TimePicker
		timePicker = (TimePicker) layout.findViewById(ViewIds.time_picker_date_dialog);
		timePicker.setIs24HourView(true);
		timePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
		
		// Change number picker layout and height
		try {
			Field hourSpinnerField = TimePicker.class.getDeclaredField("mHourSpinner");
			hourSpinnerField.setAccessible(true);
			View hourSpinnerView = (View)hourSpinnerField.get(timePicker);
			LayoutParams hourSpinnerLayoutParams = hourSpinnerView.getLayoutParams();
			((MarginLayoutParams)hourSpinnerLayoutParams).height = LayoutParams.WRAP_CONTENT;
			((MarginLayoutParams)hourSpinnerLayoutParams).topMargin = 0;
			((MarginLayoutParams)hourSpinnerLayoutParams).bottomMargin = 0;
			
			Field minuteSpinnerField = TimePicker.class.getDeclaredField("mMinuteSpinner");
			minuteSpinnerField.setAccessible(true);
			View minuteSpinnerView = (View)minuteSpinnerField.get(timePicker);
			LayoutParams minuteSpinnerLayoutParams = minuteSpinnerView.getLayoutParams();
			((MarginLayoutParams)minuteSpinnerLayoutParams).height = LayoutParams.WRAP_CONTENT;
			((MarginLayoutParams)minuteSpinnerLayoutParams).topMargin = 0;
			((MarginLayoutParams)minuteSpinnerLayoutParams).bottomMargin = 0;
		} catch (Exception e) {
			// Spinner fields not available; keep the default layout
		}
		
		timeChangedListener = new OnTimeChangedListener(this);
		

		// Change number picker divider color
	    final Drawable drawable = getResources().getDrawable(Colors.textcolor_button_date_dialog); 
	    // Looks up the internal hour and minute NumberPicker ids and replaces each picker's
	    // private selection divider drawable; any reflection failure is only printed.
	    try {
	        Class<?> internalIdClass = Class.forName("com.android.internal.R$id");
	        Class<?> numberPickerClass = Class.forName("android.widget.NumberPicker");
	         
	        Field hourIdField = internalIdClass.getField("hour"); 
	        Field minuteIdField = internalIdClass.getField("minute"); 
	         
	        NumberPicker mHourSpinner = (NumberPicker) timePicker.findViewById(hourIdField.getInt(null)); 
	        NumberPicker mMinuteSpinner = (NumberPicker) timePicker.findViewById(minuteIdField.getInt(null)); 
	        
	        Field selectionDivider = numberPickerClass.getDeclaredField("mSelectionDivider");
	        selectionDivider.setAccessible(true);
	        selectionDivider.set(mHourSpinner, drawable);
	        selectionDivider.set(mMinuteSpinner, drawable);
	         
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
		
		// Change minute interval to steps of 5 minutes
	    try {
	        Class<?> classIdRefl = Class.forName("com.android.internal.R$id");
	        Field minuteFieldRefl = classIdRefl.getField("minute"); 
	        NumberPicker mMinuteSpinner = (NumberPicker) timePicker.findViewById(minuteFieldRefl.getInt(null)); 
	    	// The minute spinner then holds indexes 0 to 11, displayed as 00, 05 … 55, so a stored
	    	// index i means i*5 minutes. The maximum must shrink first, because setDisplayedValues
	    	// rejects an array shorter than the value range.
	    	mMinuteSpinner.setMinValue(0);
	    	mMinuteSpinner.setMaxValue(11); //(60/5)-1 = 11
	    	
	    	List<String> displayedValues = new ArrayList<String>();
	    	for (int i = 0; i < 60; i += 5) {
	    		displayedValues.add(String.format("%02d", i));
	    	}
	    	mMinuteSpinner.setDisplayedValues(displayedValues.toArray(new String[0]));
	    	
		} catch (Exception e) {
			Log.e(logTag, "[setTimePickerInterval] " + e.getLocalizedMessage());
			e.printStackTrace();
	    }

		// Accept button
		acceptButton = (DecoratorButton) layout.findViewById(ViewIds.accept_action);
		acceptButton.setOnClickListener(new OnAcceptClickListener(this));
		
		// With a flag set, updateSelection syncs the widgets and attaches the listeners itself.
		// Otherwise the listeners are attached before syncing, so any change the sync makes to the
		// picker or the page goes through them as a normal edit.
		final boolean switchLive = getArguments().getBoolean(liveArg,  false);
		final boolean switchPrimetime = getArguments().getBoolean(primetimeArg,  false);
		
		if(switchLive || switchPrimetime) {
			updateSelection(switchLive, switchPrimetime);
		} else {
			timePicker.setOnTimeChangedListener(timeChangedListener);
			calendar.getTimeInMillis();
			updateTimePicker();
			
			dayPager.setOnPageChangeListener(pageChangeListener);
			scrollToSelectedDay();
		}

		// An outside touch cancels the dialog, and the transparent background leaves only the
		// layout visible.
		getDialog().setCanceledOnTouchOutside(true);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		setStyle(STYLE_NO_FRAME, android.R.style.Theme);
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		return layout;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	/**
	 * The background uses the colours cached in newInstance or onCreate.
	 */
	private static void highlightView(View v, boolean enable) {
	    if (enable) {
	      v.setBackgroundColor(selectedColor);
	    } else {
	      v.setBackgroundColor(transparentColor);
	    }
	  }
	
	/**
	 * Package-level bridge that lets the separate listener classes trigger the private
	 * updateSelection.
	 */
	static void updateSelectionFor(DateDialogFragment dialog, boolean live, boolean primetime) {
		dialog.updateSelection(live, primetime);
	}
	
	/**
	 * Order matters below: the flags are settled first, then the buttons and the time area are
	 * highlighted, and only then are the widgets resynced.
	 */
	private void updateSelection(boolean live, boolean primetime) {
		// A time that is not in the future falls back to the live selection
		if(!live && calendar.getTimeInMillis() <= GVPUtils.getServerTimestampInMilliseconds()) {
			calendar.setTimeInMillis(GVPUtils.getServerTimestampInMilliseconds());
			liveSelected = true;
			primetimeSelected = false;
		} else {
			liveSelected = live;
			primetimeSelected = primetime;
		}
		
		highlightView(onNowButton, liveSelected);
		highlightView(primetimeButton, primetimeSelected);
	
		// Listeners are detached while the picker and pager move to the calendar's value. Their
		// callbacks call updateSelection(false, false), which would clear the shortcut just
		// chosen.
		if(liveSelected || primetimeSelected) {
			timePicker.setOnTimeChangedListener(null);
			highlightView(timePickerLayout, false);
			calendar.getTimeInMillis();
			updateTimePicker();
			timePicker.setOnTimeChangedListener(timeChangedListener);
			
			dayPager.setOnPageChangeListener(null);
			scrollToSelectedDay();
			dayPager.setOnPageChangeListener(pageChangeListener);
		} else {
			// For a manual choice, only the time picker area is highlighted.
			highlightView(timePickerLayout, true);
		}
	}
	
	private void scrollToSelectedDay() {
		DayPagerAdapter dayAdapter = (DayPagerAdapter)dayPager.getAdapter();
		// The adapter position of the calendar's day, minus the adapter's edge padding, gives the
		// page to show; the scroll is animated.
		int currentDayPager = dayAdapter.findPosition(calendar.getTimeInMillis()) - dayAdapter.getEdgePadding();
		dayPager.setCurrentItem(currentDayPager, true);
	}
	
	/**
	 * The picker's minute is the 5-minute index, so minutes are rounded down: 14:37 shows hour 14
	 * and index 7, displayed as 35.
	 */
	private void updateTimePicker() {
		int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
		int currentMinute = calendar.get(Calendar.MINUTE);
		
		timePicker.setCurrentHour(currentHour);
		timePicker.setCurrentMinute(currentMinute/5);
	}

	/** Method to set listener for date selection */
	public final void setOnDateSelectedListener(DateSelectedListener listener) {
		// May stay null; OnAcceptClickListener checks for null before calling and dismisses either
		// way.
		dateSelectedListener = listener;
	}
}
