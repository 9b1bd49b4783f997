package com.melvero.mca.go.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvero.mca.go.Colors;
import com.melvero.mca.go.DimenIds;
import com.melvero.mca.go.LayoutIds;
import com.melvero.mca.go.StringResources;
import com.melvero.mca.go.ViewIds;
import com.melvero.mca.go.common.ScreenUtils;
import com.melvero.mca.go.listeners.OptionListener;
import com.melvero.mca.go.widgets.ProgramProgressBar;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.database.EPGResolver;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveProgram;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Pager adapter for the live area channels
 *
 */
public class LiveAreaAdapter extends PagerAdapter {

	static final String logTag = LiveAreaAdapter.class.getSimpleName();

	final Activity activity;
	OptionListener channelListener;
	
	/**
	 * Real channels are capped at 20. One placeholder channel with id -1 follows them and renders
	 * the guide link page.
	 */
	private final List<LiveChannel> channels  = new ArrayList<LiveChannel>();
	private final int mainWidth;
	private final int mainHeight;
	private final int lastItemWidth;
	private int selectedIndex = 0;
	private String linkText;

	/**
	 * Held per adapter instance, so these views and progress bars are freed with it. At most 10 views
	 * are kept for reuse.
	 */
	private Stack<View> recycledViews = new Stack<View>();
	/**
	 * Keyed by pager position. An entry is overwritten whenever that position is instantiated
	 * again.
	 */
	private SparseArray<ProgramProgressBar> progressBars = new SparseArray<ProgramProgressBar>();

	private EPGResolver resolver = null;

	/**
	 * Builds a new adapter
	 * @param act
	 * @param resolver
	 */
	public LiveAreaAdapter(Activity act, EPGResolver resolver) {
		super();
		activity = act;
		// Initialize the adapter size
		this.resolver = resolver;
		// Pages are 85% of the display width and about 16:9. A 1080 px display gives 918 x 515,
		// and 432 for the last page. These fractions must match getPageWidth.
		mainWidth = (int) (ScreenUtils.getDisplayWidth(activity) * 0.85F);
		mainHeight = (int) (mainWidth / 1.78);
		lastItemWidth = (int) (ScreenUtils.getDisplayWidth(activity) * 0.4F);
		linkText = activity.getString( StringResources.on_now_go_to_guide_link );
	}

	/**
	 * Gets the content height
	 *
	 * @return the content height
	 */
	public final int getContentHeight() {

		// Returns 0 without an activity. Otherwise it adds the page height, progress bar, mini
		// guide and padding on both sides.
		int contentHeight = 0;

		if (activity != null) {
			Resources res = activity.getResources();
			contentHeight = mainHeight + res.getDimensionPixelSize( DimenIds.height_progress_bar_cover_epg )
										+ res.getDimensionPixelSize( DimenIds.height_miniguide_livearea_mobile );
			contentHeight += res.getDimensionPixelSize( DimenIds.padding_viewpager_livearea ) * 2;
		}

		return contentHeight;
	}

	/**
	 * Gets the index of the Live Channel in the list
	 *
	 * @param channel The channel whose index we lookup
	 * @return The index of the channel in the list or -1 if it is not found
	 */
	public final int indexOfChannel( final LiveChannel channel ) {

		int channelIndex = -1;
		for ( int i=0; i<channels.size(); i++ )
		{
			// Compares ids, so the placeholder matches any channel with id -1. The channel must
			// not be null.
			if ( channels.get( i ).id == channel.id )
			{
				channelIndex = i;
				break;
			}
		}
		return channelIndex;
	}

	/**
	 * Sets the selected Channel index
	 * @param channelIndex
	 */
	public final void setSelectedIndex( final int channelIndex ) {
		this.selectedIndex = channelIndex;
		updateTimeTick();
	}

	/**
	 * Sets the click listener for each channel cell
	 * @param aListener
	 */
	public final void setChannelListener( final OptionListener aListener ) {
		this.channelListener = aListener;
	}

	/**
	 * Sets the channels to show
	 * @param newChannels
	 */
	public final void setChannels( final List<LiveChannel> newChannels ) {
		
		// Null or empty input is ignored and the previous channels stay in place.
		if ((newChannels != null) && (newChannels.size() > 0)) {
			List<LiveChannel> localChannels = new ArrayList<LiveChannel>(newChannels);
			int chSize = localChannels.size();
			channels.clear();

			if (chSize <= 20) {
				channels.addAll(localChannels);
				linkText = activity.getString( StringResources.on_now_go_to_guide_link );
			}
			else {
				int length = 20;
				for (int i = 0; i < length; i++) {
					channels.add (i, localChannels.get(i));
				}
				linkText = org.apache.commons.lang3.StringUtils.capitalize(activity.getString( StringResources.on_now_show_me_all_link ));
			}

			// Placeholder for the last page; instantiateItem recognises it by its id of -1.
			LiveChannel lastViewChannel = new LiveChannel();
			lastViewChannel.id = -1;
			channels.add(lastViewChannel);
			notifyDataSetChanged();
		}

	}

	/**
	 * Updates the progress details for the selected channel and the next one in the list
	 * @return The selected and next channel percent progress
	 */
	public final int updateTimeTick() {

		// Debug messages are built but not written
		String countMessage = "[updateTimeTick]: getCount()" + getCount();

		int progressSelected = -1;

		if (getCount() > 0) {
			// A non-empty list always holds at least one real channel plus the placeholder. So
			// when the placeholder is selected, the channel before it exists and is used instead.
			LiveChannel selectedChannel = (selectedIndex == (getCount() - 1)) ? channels.get(selectedIndex - 1)
																			  : channels.get(selectedIndex);
			LiveProgram selectedProgram = selectedChannel != null ? selectedChannel.getNowProgram() : null;

			String selectedMessage = "[updateTimeTick]: Selected live channel - " + selectedChannel.name;
			progressSelected = computeProgress(progressBars.get(selectedIndex), selectedProgram);

			int nextChannelIndex = selectedIndex + 1;
			if ( nextChannelIndex < getCount() ) {
				LiveChannel nextChannel = channels.get(nextChannelIndex);
				LiveProgram nextProgram = nextChannel != null ? nextChannel.getNowProgram() : null;
				String nextMessage = "[updateTimeTick]: Next live channel - " + nextChannel.name;
				int progressNext = computeProgress(progressBars.get(nextChannelIndex), nextProgram);
				// Keeps the larger value: -1 when neither page has a bar or program, 101 once a
				// program has ended.
				progressSelected = Math.max(progressSelected, progressNext);
			}
		}

		return progressSelected;
	}

	/**
	 * Compute the timeline progress for the current live program
	 * @param progressBar
	 * @param program
	 * @return The progress percent for the live program
	 */
	private static int computeProgress(ProgramProgressBar progressBar, LiveProgram program) {

		// -1 for a missing or empty program, a program neither on now nor ended, or a missing bar.
		// 101 for an ended program, above any 0-100 percent.
		int result = -1;

		if (program != null && !LiveProgram.isEmpty( program )) {
			if ( LiveProgram.isOnNowProgram( program )) {
				if (progressBar != null) {
					result = progressBar.updateProgress(program, true);
				}
			}
			else if (program.endTime <= GVPConfiguration.getTimestamp()) {
				result = 101;
			}
		}

		return result;
	}

	// INIT AREA : Initialize adapter properties

	/**
	 * Provide the proper width for each adapter page. The last page needs a different width to teaser for the guide access
	 */
	@Override
	public float getPageWidth( int element ) {
		// Must match the width fractions computed in the constructor.
		return element == getCount() - 1 ? 0.40f : 0.85f;
	}

	/**
	 * Gets the number of channels to show
	 */
	@Override
	public int getCount() {
		return channels.size();
	}

	@Override
	public boolean isViewFromObject( View currentView, Object iterationItem ) {
		return currentView == iterationItem;
	}

	// END INIT AREA

	// START LAYOUT MANAGEMENT AREA

	/**
	 * Initializes the view depending on its type
	 */
	@Override
	public Object instantiateItem( ViewGroup container, int position ) {

		LiveChannel channel = channels.get(position);
		View parent = null;

		if ( channel.id == -1 ) {
			// Initialize the last view with a different layout
			String showMeAllLink = linkText;
			// Only the inner container is added and returned, so isViewFromObject and destroyItem
			// act on that view.
			parent = LayoutInflater.from(activity).inflate(LayoutIds.item_livearea_list_last, null, false);

			final View subContainer = parent.findViewById( ViewIds.linearlayout_livearea_last_item );
			subContainer.setBackgroundResource( Colors.background_item_epg_list );
			subContainer.setOnClickListener(new LastItemClickListener(this));
			TextView showMeAllText = (TextView) parent.findViewById( ViewIds.text_link_livearea );
			showMeAllText.setText(showMeAllLink);
			if ( subContainer.getLayoutParams() != null ) {
				subContainer.getLayoutParams().width = lastItemWidth;
			}
			else {
				subContainer.setLayoutParams( new ViewGroup.LayoutParams( lastItemWidth, ViewGroup.LayoutParams.WRAP_CONTENT ) );
			}
			// This view has no holder. The null tag makes it be inflated afresh if it is later
			// popped from the recycled stack.
			subContainer.setTag(null);
			// Add the view to the container
			container.addView( subContainer, 0 );
			parent = subContainer;
		}
		else {
			LiveAreaViewHolder holder = null;
			// If have any recycled view, those were already initialized the right way so we just need to modify programm data
			if ( !recycledViews.isEmpty() ) {
				parent = recycledViews.pop();
				holder = (LiveAreaViewHolder) parent.getTag();
			}

			if ( holder == null ) {
				// Inflate a new parent view
				parent = LayoutInflater.from(activity).inflate(LayoutIds.item_livearea_list, null, false);
				// Initialize the holder
				holder = new LiveAreaViewHolder(this, parent, mainWidth, mainHeight);
				parent.setTag(holder);
			}

			// Reset the holder content
			holder.coverImage.resetImage();
			holder.container.setBackgroundResource( Colors.background_miniguide );
			holder.titleText.setText("");
			holder.timeText.setText("");
			holder.channelImage.setChannelImage(channel);
			// Modify the view holder from the current program

			LiveProgram program = channel.getNowProgram();

			if (program != null) {
				holder.programId = program.id;
			}
			else {
				// 0 means the channel has no current program.
				holder.programId = 0;
			}

			holder.titleText.setTitleText( program );
			holder.timeText.setTimeText( program );
			holder.progressBar.updateProgress( program, true );
			holder.container.setOnClickListener( new LiveAreaProgramClickListener( this, program ) );

			// Set COVER loading at the 16:9 widget size
			holder.coverImage.loadProgramImageNoError(program, mainWidth, mainHeight, true, resolver);

			if(program == null || LiveProgram.isEmpty( program ))
			{
				holder.infoButton.setVisibility( View.GONE );

			} else {
				holder.infoButton.setVisibility( View.VISIBLE );
			}

			holder.playButton.setOnClickListener( new ChannelClickListener( this, channel) );

			// Add or update the progress bar for the current program to the list
			progressBars.put( position, holder.progressBar );
			// Add the view to the container
			container.addView( parent, 0 );
		}

		return parent;

	}

	/**
	 * When we remove an item, instead of destroying it and create a new one we just recycle it
	 */
	@Override
	public void destroyItem( ViewGroup container, int position, Object iterationItem ) {
		if (iterationItem != null && container != null) {
			View parent = (View) iterationItem;
			container.removeView(parent);
			Object tag = parent.getTag();
			if (tag instanceof LiveAreaViewHolder && progressBars.get(position) == ((LiveAreaViewHolder) tag).progressBar) {
				progressBars.remove(position);
			}

			// Limit the number of recycled views
			if (recycledViews.size() < 10) {
				recycledViews.push(parent);
			}
			// Recycle the view
			ScreenUtils.recycleView( parent );
		}
	}

	/**
	 * Avoid page recycling
	 */
	@Override
	public int getItemPosition( Object item ) {
	    // Forces every page to be rebuilt on notifyDataSetChanged, so a new channel list is always
	    // rebound.
	    return POSITION_NONE;
	}

}
