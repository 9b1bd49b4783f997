/*
 * Holds the frame and the two text views looked up once in an inflated day cell. DayPagerAdapter
 * stores it as the view's tag, so recycled views can be rebound and given a click listener without
 * finding the views again.
 */
package com.melvero.mca.go.dialogs.date.daylist;

import android.view.View;
import android.widget.FrameLayout;

import com.melvero.mca.go.ViewIds;
import com.melvero.mca.go.widgets.DecoratorTextView;

/**
 * View Holder for recycling code
 */
public final class DayViewHolder {

	final DayPagerAdapter adapter;

	public FrameLayout container;
	public DecoratorTextView monthText;
	public DecoratorTextView dayText;

	public DayViewHolder(DayPagerAdapter adapter, View v) {
		this.adapter = adapter;
		container = (FrameLayout) v.findViewById(ViewIds.framelayout_day_list);
		monthText = (DecoratorTextView) v.findViewById(ViewIds.text_month_day_list);
		dayText = (DecoratorTextView) v.findViewById(ViewIds.text_day_day_list);
	}
}
