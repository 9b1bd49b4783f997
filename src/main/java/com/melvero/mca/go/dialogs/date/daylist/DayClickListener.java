/*
 * Tapping a day cell pages the adapter's pager to its position minus the edge padding, which
 * centres that date; position 3 with padding 1 selects page 2.
 */
package com.melvero.mca.go.dialogs.date.daylist;

import android.view.View;

/**
 * View's click listener
 */
final class DayClickListener implements View.OnClickListener {

	final DayPagerAdapter adapter;
	final int position;

	DayClickListener(DayPagerAdapter adapter, int pos) {
		this.adapter = adapter;
		this.position = pos;
	}

	@Override
	public final void onClick(View v) {
		
		adapter.pager.setCurrentItem(position - adapter.getEdgePadding(), true);
	}
}
