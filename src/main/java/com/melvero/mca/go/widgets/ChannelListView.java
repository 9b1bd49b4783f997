/*
 * Vertical channel strip that animates between a collapsed width (a margin plus one channel image)
 * and an expanded width (45% of the screen). It shows channel names only while expanded and closes
 * itself 3.5 seconds after the last touch, through a runnable posted on a main-looper Handler.
 * Touches, item clicks and gestures go to helper objects built in init with this view. The
 * channels and the selected index live in the ChannelListAdapter, and a choice reaches the caller
 * only through ChannelListener. setListSize must run before open or close, because both target
 * widths stay -1 until it does.
 */
package com.melvero.mca.go.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvero.mca.go.Colors;
import com.melvero.mca.go.DimenIds;
import com.melvero.mca.go.StyleableResources;
import com.melvero.mca.go.ViewIds;
import com.melvero.mca.go.adapter.ChannelListAdapter;
import com.melvero.mca.go.common.ScreenUtils;
import com.melvero.mca.go.animation.ChannelListAnimation;
import com.melvero.mca.go.listeners.ChannelListener;
import com.melvero.mca.gvpclient.model.LiveChannel;

import java.util.ArrayList;
import java.util.List;

public class ChannelListView extends ListView {
    static final String logTag = ChannelListView.class.getSimpleName();
    
    private Context context = null;
    private ChannelListener listener = null;
    /**
     * The height in pixels that setListSize writes into the layout params; -1 until then.
     */
    private int listSize = -1;
    private int parentType;
    /**
     * Target widths for close and open; both stay -1 until setListSize computes them.
     */
    private int collapsedWidth = -1;
    private int expandedWidth = -1;
    /**
     * open() never sets this; it becomes true only through setIsOpened, while close() clears it at
     * once, before its animation ends.
     */
    private boolean opened = false;
    /**
     * open and close read these to ignore a repeated call while an animation runs; nothing in this
     * class sets them.
     */
    boolean opening = false, closing = false;
    /**
     * Field initializers run after the ListView constructor and before init; each resource must be
     * a plain color, or the ColorDrawable cast throws.
     */
    private final int openedBackgroundColor = ((ColorDrawable)getResources().getDrawable(Colors.background_channel_list_opened)).getColor();
    private final int closedBackgroundColor = ((ColorDrawable)getResources().getDrawable(Colors.background_channel_list_closed)).getColor();
    private final int selectedTextColor 	= ((ColorDrawable)getResources().getDrawable(Colors.textcolor_title_item_channel_list_on)).getColor();
    private final int unselectedTextColor 	= ((ColorDrawable)getResources().getDrawable(Colors.textcolor_title_item_channel_list_off)).getColor();
    
    protected ChannelListGestureListener channelGestureListener;
    protected GestureDetector gestureDetector;
    
    /**
     * Bound to the main looper so the delayed close runs on the UI thread whichever thread posts
     * it.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One shared instance, so removeCallbacks in onTouched cancels exactly the close posted
     * earlier.
     */
    Runnable closeRunnable = new ChannelListCloseRunnable(this);

    /**
	 * Instantiates a new channel list view.
	 *
	 * @param context the associated context
	 */
	public ChannelListView(Context context) {

		super(context);
		init(context, null);
	}

	public ChannelListView(Context context, AttributeSet attrs) {

		super(context, attrs);
		init(context, attrs);
	}

	public ChannelListView(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);
		init(context, attrs);
	}

	/**
	 * Reads parent_type before creating the adapter because the adapter receives it; without
	 * attributes, or without that attribute, it stays 0.
	 */
	private void init(Context context, AttributeSet attrs) {
		this.context = context;
		
		if (attrs != null) {
            TypedArray a = this.context.obtainStyledAttributes(attrs, StyleableResources.ChannelListView);
            parentType  = a.getInt(StyleableResources.ChannelListView_parent_type, 0);
            a.recycle();
        } 
		
        // The helpers receive this view, so they act directly on its state and methods.
        channelGestureListener 	= new ChannelListGestureListener(this);
        gestureDetector 		= new GestureDetector(this.context, channelGestureListener);
		OnItemClickListener itemListener 	= new ChannelListItemClickListener(this);
		OnTouchListener touchListener 		= new ChannelListTouchListener(this);

        setSelector(Colors.transparent);
        setOnTouchListener(touchListener);
		setOnItemClickListener(itemListener);
        setAdapter(new ChannelListAdapter(context, new ArrayList<LiveChannel>(), parentType));
	}

	/**
	 * Posts the delayed runnable of the given view after 3.5 seconds.
	 */
	static void postRunnableDelayed(ChannelListView view) {
		// Nothing is removed first, so two calls queue two closes; onTouched removes the pending
		// one before posting.
		view.handler.postDelayed(view.closeRunnable, 3500L);
	}
	
	private void setChildrenVisible(boolean visible) {
		// Walks only the rows currently attached, so with no children the divider is left as it
		// was. Each row needs a view with id text_channel_name, or findViewById returns null and
		// setVisibility throws.
		for (int i = 0; i < getChildCount(); i++) {
			TextView channelName  = (TextView) getChildAt(i).findViewById(ViewIds.text_channel_name);
			// Hide or show channel name
			if (visible) {
				channelName.setVisibility(View.VISIBLE);
                applyDividerColor(Colors.divider_channel_list);
            } else {
                channelName.setVisibility(View.GONE);
                applyDividerColor(Colors.background_channel_list_closed);
            }
		}
	}

    private void applyDividerColor(int colorId) {
        // setDivider resets the divider height from the drawable, so the height is set again right
        // after it.
        setDivider(new ColorDrawable(getResources().getColor(colorId)));
        setDividerHeight(getResources().getDimensionPixelSize(DimenIds.height_divider_channellist));
    }

    public final ChannelListener getListener() {
		return listener;
	}

	/**
	 * A touch on the player this list serves counts as a touch on the list: a pending close is
	 * put off by another 3.5 seconds and the listener is told.
	 */
	public final void onTouched() {
		// Example: touches at 0 s and at 2 s leave a single close pending, now due at 5.5 s
		// instead of 3.5 s.
		handler.removeCallbacks(closeRunnable);
		if (listener != null) {
			listener.onChannelListTouched();
		}
		postRunnableDelayed(this);
	}
	
	/**
	 * Sets the selected position.
	 * 
	 * @param position the new selected position
	 */
	public final void setSelectedPosition(int position) {
		if ((ChannelListAdapter) super.getAdapter() != null) {
			((ChannelListAdapter) super.getAdapter()).setProgramIndex(position);
		}
	}
	
	/**
	 * Sets the channels.
	 * 
	 * @param channels the new channels
	 */
	public final void setChannels(List<LiveChannel> channels) {
		if (channels != null) {
			((ChannelListAdapter) super.getAdapter()).setChannels(channels);
		}
	}
	
	public final ChannelListAdapter getChannelAdapter() {
		return (ChannelListAdapter) super.getAdapter();
	}
	
	/**
	 * Highlights a given position in the children list and scrolls to it if needed.
	 * 
	 * @param position the given position
	 */
	public final void highlightPosition(int position) {
		// -1 stands for no position and leaves the list untouched.
		if (position == -1)
			return;
		
		((ChannelListAdapter) super.getAdapter()).selectChannel(position);
		((ChannelListAdapter) super.getAdapter()).notifyDataSetChanged();
		
		// Scroll to selected item
		int selPos = ((ChannelListAdapter) super.getAdapter()).getSelectedPosition();
		// The position is read back from the adapter. The bounds are inclusive: with rows 3 to 9
		// on screen, a selection at 3 or 9 still scrolls, while one at 5 does not.
		if (selPos <= getFirstVisiblePosition() || selPos >= getLastVisiblePosition()) {
			smoothScrollToPosition(selPos);
		}
	}
	
	public final boolean isOpened() {
		return opened;
	}
	
	public final void open() {
		// A call during the opening animation is ignored. Names appear at the start of the 500 ms
		// animation, not at its end.
		if (!opened && !opening) {
			Animation animation = new ChannelListAnimation(this, expandedWidth, 0.8f, openedBackgroundColor, selectedTextColor);
			animation.setAnimationListener(new ChannelListOpenAnimationListener(this));
			animation.setDuration(500); 
			setAnimation(animation);
			startAnimation(animation);
			setChildrenVisible(true);
		}
	}

	public final void close() {
		// Names are hidden and opened is cleared as the animation starts, so isOpened is already
		// false during the collapse.
		if (opened && !closing) {

			Animation animation = new ChannelListAnimation(this, collapsedWidth, 0.6f, closedBackgroundColor, unselectedTextColor);
			animation.setDuration(500);
			animation.setAnimationListener(new ChannelListCloseAnimationListener(this));
			startAnimation(animation);
			setChildrenVisible(false);
			setIsOpened(false);
		}
	}
	
	public final void selectNext() {
        ChannelListAdapter adapter = (ChannelListAdapter) super.getAdapter();
        int index = adapter.getSelectedPosition();
        int count = adapter.getCount();
        if (count > 0) {
            // Wraps around: with 5 channels, index 4 gives 0, and -1 also gives 0. The adapter
            // selection is not changed here; only the listener is told.
            int nextIndex = index < count - 1 ? (index + 1) : 0;
            LiveChannel next = adapter.getItem(nextIndex);
            setSelectedChannel(next);
        }
    }
	
	public final void selectPrevious() {
	    ChannelListAdapter adapter = (ChannelListAdapter) super.getAdapter();
        int index = adapter.getSelectedPosition();
        int count = adapter.getCount();
        if (count > 0) {
            // With 5 channels, index 0 or -1 gives 4; an empty adapter does nothing.
            int previousIndex = index > 0 ? (index - 1) : count - 1;
            LiveChannel previous = adapter.getItem(previousIndex);
            setSelectedChannel(previous);
        }
	}

	/**
     * Sets the channel list gesture listener.
     * 
     */
    public void setChannelListGestureDetector(ChannelListGestureListener gestureListener) {
        // Only the field changes; the detector built in init keeps its first listener unless
        // setGestureDetector is also called.
        channelGestureListener = gestureListener;
    }
    
    /**
     * Sets the gesture detector.
     * 
     */
    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

	public void setIsOpened(boolean opened) {
		this.opened = opened;
	}
	
	public void setListSize(int listSize) {
		this.listSize = listSize;
		
		// Example: a margin of 8 px plus a 48 px image gives a collapsed width of 56 px. On a 1080
		// px wide screen the expanded width is (int)(1080 * 0.45) = 486 px.
		int margin = getResources().getDimensionPixelSize(DimenIds.margin_left_image_miniguide_on_now);
		// parent_type 0 picks the on-now image size; any other value picks the player image size.
		int channelOnNowWidth = getResources().getDimensionPixelSize(parentType == 0 
		        ? DimenIds.size_image_miniguide_on_now 
		        : DimenIds.size_image_miniguide_player);
		collapsedWidth = margin + channelOnNowWidth;
		
		expandedWidth = (int) (ScreenUtils.getScreenWidth(context) * 0.45f);
		
		// The view must already carry FrameLayout layout params, or the cast fails or params is
		// null. The list starts at its collapsed width.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
		params.height 	= listSize;
		params.width  	= collapsedWidth;
		setLayoutParams(params);
	}
	
	public void setListener(final ChannelListener listener) {
		this.listener = listener;
	}
	
	/**
	 * @param channel the channel to pass to the listener
	 */
	public void setSelectedChannel(LiveChannel channel) {
		// A null channel or a missing listener is dropped without notice.
		if (channel != null && listener != null) {
			listener.onChannelSelected(channel);
		}
	}
}
