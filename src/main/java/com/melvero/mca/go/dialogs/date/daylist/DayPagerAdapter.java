package com.melvero.mca.go.dialogs.date.daylist;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.LayoutIds;
import com.melvero.mca.gvpclient.database.EPGResolver;
import com.melvero.mca.gvpclient.util.GVPUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Stack;

/**
 * Pager of day items running from the server's current time to the latest programme time. Each end
 * gets null padding so the first and last real day can sit in the centre slot of the three visible
 * items.
 */
public class DayPagerAdapter extends PagerAdapter {

	static final String TAG = DayPagerAdapter.class.getSimpleName();

	/**
	 * These patterns use the default locale, so the month abbreviation follows the device
	 * language.
	 */
	private static final SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
	private static final SimpleDateFormat monthFormat = new SimpleDateFormat("MMM");

	final ViewPager pager;

	/** Total days number */
	private final List<Date> dates;
	/** Item's visible number */
	private final int visibleCount;
	/** Item width calculated be size / visibleCount */
	private final int itemWidth;
	/** Item width proportion relative to parent when creating views */
	private final float pageWidth;

	final int edgePadding;
	private final Context context;
	private final Calendar calendar = Calendar.getInstance();
	/** View's recycle */
	private final Stack<View> recycledViews = new Stack<View>();

	//==========================================================================================
	// Constructor
	//==========================================================================================

	public DayPagerAdapter(Context context, int size, ViewPager pager) {
		
		this.dates = new ArrayList<Date>();
		this.visibleCount = 3;
		
		// With three visible items a size of 900 gives items 300 wide, and each page takes a third
		// of the pager width.
		this.itemWidth = size / visibleCount;
		this.pageWidth = 1f / visibleCount;
		
		this.pager = pager;
		// 3 / 2 = 1, so one null entry pads each end.
		this.edgePadding = visibleCount / 2;
		
		this.context = context;
		long min = GVPUtils.getServerTimestampInMilliseconds();
		// The result is multiplied by 1000, so the stored value is taken as seconds.
		long max = 1000L * new EPGResolver(this.context).selectMaxProgramTime();
		
		// Add initial padding
		for (int i = 0; i < edgePadding; i++)
			this.dates.add(null);
				
		// Add the rest	
		for (int i = 0;; i++) {
		
			// Each entry keeps the time of day of min. If max is 2.5 days after min, entries are
			// added for i = 0, 1 and 2. If max is before min, only the padding is added.
			long day = min + i * DateUtils.DAY_IN_MILLIS;

			if (day > max)
				break;
			
			dates.add(new Date(day));
		}
		
		// Add final padding
		for (int i = 0; i < edgePadding; i++)
			this.dates.add(null);	
	}
	
	//==========================================================================================
	// Getter Methods
	//==========================================================================================

	/**
	 * Returns the number of initial positions to be skipped.
	 * 
	 * @return number of initial positions to be skipped.
	 */
	public final int getEdgePadding() {
		return edgePadding;
	}

	/**
	 * Finds the position whose date has the same day, month and year as the
	 * supplied time.
	 * 
	 * @param time
	 *            date to be searched inside the returned dates
	 * @return returns a position or -1 if not found
	 */
	public final int findPosition(long time) {
		
		// Days are compared in the default time zone. The returned index counts the padding
		// entries, which are skipped.
		Calendar dayToFind = Calendar.getInstance();
		dayToFind.setTimeInMillis(time);
		
		int date = dayToFind.get(Calendar.DAY_OF_MONTH);
		int month = dayToFind.get(Calendar.MONTH);
		int year = dayToFind.get(Calendar.YEAR);
		
		for (int i = 0; i < dates.size(); i++) {
			Date item = dates.get(i);
			if (item != null) {
				
				Calendar cal = Calendar.getInstance();
				cal.setTime(item);
				
				int dayItem = cal.get(Calendar.DAY_OF_MONTH);
				int monthItem = cal.get(Calendar.MONTH);
				int yearItem = cal.get(Calendar.YEAR);
				
				if (date == dayItem && month == monthItem && year == yearItem)
					return i;
			}
		}
		
		return -1;
	}
	
	/**
	 * Returns the center object of the current views set. The center object is
	 * the selected one according to the UX.
	 * 
	 * @return Returns the selected date item.
	 */
	public final Date getSelectedDate(int position) {
		// The position is the leftmost visible page, so adding the padding gives the centre item.
		// Position 0 maps to index 1, the first real day. Positions past the end are clamped to
		// the last real day.
		int p = position + edgePadding;
		int last_position = dates.size() - 1 - edgePadding;
		
		if (p > last_position)
			p = last_position;
		
		Date date = dates.get(p);
		
		Log.i(TAG, "[getSelectedPosition] DATE: " + date);
		
		return date;
	}

	//==========================================================================================
	// Methods
	//==========================================================================================
	
	/**
	 * Returns item's width.
	 * 
	 * @return item's width.
	 */
	public final int getItemWidth() {
		return itemWidth;
	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.view.PagerAdapter#isViewFromObject(android.view.View, java.lang.Object)
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.view.PagerAdapter#destroyItem(android.view.ViewGroup, int, java.lang.Object)
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (object != null && container != null) {
			View view = (View) object;
			container.removeView(view);
			// The stack belongs to this adapter, and it holds at most 10 views.
			// Views beyond that are dropped.
			if (recycledViews.size() < 10) {
				recycledViews.push(view);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.view.PagerAdapter#getCount()
	 */
	@Override
	public int getCount() {
		return dates.size();
	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.view.PagerAdapter#getItemPosition(java.lang.Object)
	 */
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged.
		return POSITION_NONE;
	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.view.PagerAdapter#getPageWidth(int)
	 */
	@Override
	public float getPageWidth(int position) {
		return pageWidth;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		
		DayViewHolder holder;
		View view;
		
		// Padding positions give null, and their items show no text.
		Date date = dates.get(position);

		// Recycle code
		if (recycledViews.isEmpty()) {
			view = LayoutInflater.from(context).inflate(LayoutIds.item_day_list, null, false);
			holder = new DayViewHolder(this, view);
			view.setTag(holder);

		} else {
			view = recycledViews.pop();
			holder = (DayViewHolder) view.getTag();
		}

		// The listener is replaced on every bind because a recycled view still carries the
		// position it had before.
		View.OnClickListener listener = new DayClickListener(this, position);
		holder.container.setOnClickListener(listener);

		// Empty defaults clear any text left on a recycled view.
		String dayText = "", monthText = "";
		
		if (date != null) {
			calendar.setTime(date);
			dayText = dayFormat.format(calendar.getTime());
			monthText = monthFormat.format(calendar.getTime());
		}
		holder.monthText.setText(monthText);
		holder.dayText.setText(dayText);
		
		container.addView(view, 0);
		return view;
	}

}
