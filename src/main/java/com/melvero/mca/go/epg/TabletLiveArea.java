/*
 * Builds the tablet live area: a channel list beside a pager whose positions 0 and 1 are drawn as
 * now and upcoming, a miniguide with the program title, time and channel image, and a timeline bar
 * whose buttons step between pages. setChannels loads the list and selects a channel. Channel
 * selection, page changes and timeline clicks all funnel into updateArea, which redraws the pager
 * page, timeline and miniguide for the current position. getItemCount returns a progress tick and
 * shows the error panel when there are no channels and more than 30 seconds have passed since
 * lastSyncTime.
 */
package com.melvero.mca.go.epg;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvero.mca.go.Colors;
import com.melvero.mca.go.DimenIds;
import com.melvero.mca.go.LayoutIds;
import com.melvero.mca.go.StringResources;
import com.melvero.mca.go.ViewIds;
import com.melvero.mca.go.adapter.NowAndUpcomingAdapter;
import com.melvero.mca.go.listeners.ChannelListener;
import com.melvero.mca.go.listeners.DisallowInterceptTouchListener;
import com.melvero.mca.go.listeners.OptionListener;
import com.melvero.mca.go.widgets.ChannelImageView;
import com.melvero.mca.go.widgets.ChannelListView;
import com.melvero.mca.go.widgets.DecoratorTextView;
import com.melvero.mca.go.widgets.ProgramProgressBar;
import com.melvero.mca.go.widgets.SmoothScrollViewPager;
import com.melvero.mca.gvpclient.database.EPGResolver;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveProgram;

import java.util.ArrayList;
import java.util.List;

public class TabletLiveArea extends EpgBaseView implements ChannelListener {

	static final String TAG = TabletLiveArea.class.getSimpleName();

	private EPGResolver epgResolver;

	SmoothScrollViewPager viewPager;
	private NowAndUpcomingAdapter adapter;
	ChannelListView channelList;
	private LinearLayout timelineLayout;
	private DecoratorTextView titleText;
	private DecoratorTextView descriptionText;
	private ChannelImageView channelImage;
	private View infoButton;
	private LinearLayout miniguideLayout;
	private TextView timelineText;
	private ProgramProgressBar progressBar;
	private Button previousButton;
	private Button nextButton;
	View errorView;

	public TabletLiveArea(Activity host, int height, int width,
			ChannelListener clistener, OptionListener olistener, EPGResolver epgResolver) {

		activity = host;
		this.epgResolver = epgResolver;
		view = View.inflate(activity, LayoutIds.widget_livearea_tablet, null);

		// The caller's width and height fix the root size; the channel list height computed below
		// depends on this height.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,
				height);
		view.setLayoutParams(params);

		// The pager is inflated on its own and then added into the wrapper_viewpager container.
		viewPager = (SmoothScrollViewPager) View.inflate(activity,
				LayoutIds.widget_smooth_viewpager, null);
		adapter = new NowAndUpcomingAdapter(activity, this.epgResolver);
		adapter.setChannelListener(olistener);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0, true); // false to disable animation
		// Swiping and the timeline buttons stay inert until updateArea first runs with a channel
		// and enables paging.
		viewPager.setPagingEnabled(false);

		// Touching the pager closes the channel list, and the gesture listener maps vertical
		// swipes to the next or previous channel.
		viewPager.setOnTouchListener(new ChannelListTouchListener(this));
		viewPager.setOnPageChangeListener(new TabletPageChangeListener(this));
		viewPager.setViewPagerOnGestureListener(new TabletGestureListener(this));

		((LinearLayout) view.findViewById(ViewIds.wrapper_viewpager))
				.addView(viewPager);

		channelList = (ChannelListView) view
				.findViewById(ViewIds.list_channel);

		LinearLayout miniguide = (LinearLayout) view
				.findViewById(ViewIds.widget_miniguide);
		timelineLayout = (LinearLayout) view
				.findViewById(ViewIds.widget_timeline);
		// The list gets the height left after the miniguide and timeline: a 600 px root with a 120
		// px miniguide and a 60 px timeline leaves 420 px. This holds only when all three layout
		// heights are fixed pixel values.
		int howMuch = view.getLayoutParams().height
				- miniguide.getLayoutParams().height
				- timelineLayout.getLayoutParams().height;

		channelList.setListSize(howMuch);
		channelList.setListener(clistener);

		titleText = (DecoratorTextView) view
				.findViewById(ViewIds.text_title_miniguide);
		descriptionText = (DecoratorTextView) view
				.findViewById(ViewIds.text_description_miniguide);
		channelImage = (ChannelImageView) view
				.findViewById(ViewIds.image_channel_miniguide);
		infoButton = view.findViewById(ViewIds.info_button_miniguide);
		miniguideLayout = (LinearLayout) view
				.findViewById(ViewIds.widget_miniguide);

		// The miniguide and timeline stay INVISIBLE, keeping their space, until the first channel
		// is drawn.
		miniguideLayout.setVisibility(View.INVISIBLE);

		timelineText = (TextView) view.findViewById(ViewIds.text_timeline);
		progressBar = (ProgramProgressBar) view
				.findViewById(ViewIds.progress_bar_timeline);
		previousButton = (Button) view.findViewById(ViewIds.button_left_timeline);
		previousButton.setOnClickListener(new PreviousTimeClickListener(this));
		nextButton = (Button) view.findViewById(ViewIds.button_right_timeline);
		nextButton.setOnClickListener(new NextTimeClickListener(this));
		timelineLayout.setOnTouchListener(new DisallowInterceptTouchListener());
		timelineLayout.setVisibility(View.INVISIBLE);

		errorView = view.findViewById(ViewIds.widget_livearea_error);

		// Starts the 30-second window that showErrorIfStale measures against.
		lastSyncTime = System.currentTimeMillis();
	}

	/**
	 * Fills the miniguide from the program and channel, hides the info button for a null or empty
	 * program, and attaches a new click listener so a tap opens the program shown now.
	 */
	private void updateProgramInfo(LiveProgram program, LiveChannel channel) {

		titleText.setTitleText(program);
		descriptionText.setTimeText(program);
		channelImage.setChannelImage(channel);
		if (program == null || LiveProgram.isEmpty(program)) {
			infoButton.setVisibility(View.GONE);
		} else {
			infoButton.setVisibility(View.VISIBLE);
		}
		miniguideLayout.setOnClickListener(new ProgramClickListener(this, program));

		if (miniguideLayout.getVisibility() == View.INVISIBLE) {
			miniguideLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A null channel returns before paging is enabled. Otherwise the page is chosen by the pager's
	 * current item, and any position other than 0 or 1 only enables paging.
	 */
	final void updateArea(LiveChannel channel) {
		LiveProgram program;
		if (channel == null) {
			return;
		}
		viewPager.setPagingEnabled(true);
		switch (viewPager.getCurrentItem()) {
		// NOW
		case 0:
			program = channel != null ? channel.getNowProgram() : null;
			adapter.updateNowLiveView(program, channel);

			// update timeline
			timelineLayout
					.setBackgroundResource(Colors.background_timeline);
			progressBar.setVisibility(View.VISIBLE);
			timelineText.setText(StringResources.timeline_now);
			int paddingLeft = activity
					.getResources()
					.getDimensionPixelSize(
							DimenIds.padding_left_text_miniguide_on_now);
			timelineText.setPadding(paddingLeft, 0, 0, 0);
			timelineText.setGravity(Gravity.CENTER_VERTICAL
					| Gravity.LEFT);
			previousButton.setVisibility(View.GONE);

			nextButton.setText(StringResources.timeline_upcoming);
			nextButton.setVisibility(View.VISIBLE);
			nextButton
					.setBackgroundResource(Colors.background_past_future_timeline);

			if (timelineLayout.getVisibility() == View.INVISIBLE) {
				timelineLayout.setVisibility(View.VISIBLE);
			}
			progressBar.updateProgress(program, true);
			updateProgramInfo(program, channel);
			// The channel list is given the page index: 0 here and 1 on the upcoming page.
			channelList.setSelectedPosition(0);
			break;
		// UPCOMING
		case 1:
			// Upcoming page: the miniguide is filled first, then the timeline hides the progress
			// bar, centers its label and offers only a back button to now.
			program = channel != null ? channel.getUpcomingProgram() : null;
			adapter.updateUpcomingView(program);
			updateProgramInfo(program, channel);

			// update timeline
			timelineLayout
					.setBackgroundResource(Colors.background_past_future_timeline);
			progressBar.setVisibility(View.GONE);
			timelineText.setPadding(0, 0, 0, 0);
			timelineText.setGravity(Gravity.CENTER);
			timelineText.setText(StringResources.timeline_upcoming);
			previousButton.setText(StringResources.timeline_now);
			previousButton.setVisibility(View.VISIBLE);
			previousButton
					.setBackgroundResource(Colors.background_now_timeline);
			nextButton.setVisibility(View.GONE);
			if (timelineLayout.getVisibility() == View.INVISIBLE) {
				timelineLayout.setVisibility(View.VISIBLE);
			}

			channelList.setSelectedPosition(1);
			break;
		}
	}

	/**
	 * The selection is read from the list's adapter, not the pager, so the pager listeners always
	 * redraw whatever the list has selected.
	 */
	final LiveChannel getCurrentChannel() {
		return channelList.getChannelAdapter().getSelectedChannel();
	}

	/**
	 * Unlike the mobile area, there is no loading panel to hide; only the error panel is shown.
	 */
	private void showErrorIfStale() {
		if (System.currentTimeMillis() - lastSyncTime > 30000L) {

			errorView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onChannelSelected(LiveChannel channel) {
		if (channel != null) {
			// A channel without a now program gets one looked up through a new EPGResolver and
			// inserted at index 0 of programs, creating the list when it is null, so later reads
			// find it.
			if (channel.getNowProgram() == null) {
				// Look up the current program
				LiveProgram livePr = new EPGResolver(activity)
						.selectNowLiveProgramOnChannel(channel.id);

				if (channel.programs == null) {
					channel.programs = new ArrayList<LiveProgram>();
				}
				channel.programs.add(0, livePr);
			}
			updateArea(channel);
			// The list highlight follows the redraw, keyed by the channel id.
			channelList.highlightPosition(channel.id);
		}
	}

	@Override
	public final void setChannels(List<LiveChannel> channels) {
		if (channels != null) {
			if (channels.isEmpty()) {
				showErrorIfStale();
			} else {
				errorView.setVisibility(View.GONE);
				channelList.setChannels(channels);

				// An existing selection survives list updates; only when nothing is selected does
				// the first channel become current.
				LiveChannel channel = getCurrentChannel();
				if (channel == null) {
					channel = channels.get(0);
				}
				if (channel != null) {
					onChannelSelected(channel);
				}
			}
		}
	}

	@Override
	public final int getItemCount() {
		// Returns -1 when the list is empty; on page 0 the value from progressBar.updateProgress
		// for the now program; otherwise the upcoming program's elapsed percentage plus 100.
		int progress;
		int count = channelList.getChannelAdapter().getCount();
		int now = -1;
		int upcoming;
		if (count > 0) {
			LiveChannel selected = getCurrentChannel();

			if (viewPager.getCurrentItem() == 0) {
				LiveProgram program = selected != null ?
						selected.getNowProgram() :
						null;
				now = progressBar.updateProgress(program,
						true);
				progress = now;
			} else {
				LiveProgram program = selected != null ?
						selected.getUpcomingProgram() :
						null;
				upcoming = -1;
				if (program != null) {
					upcoming = program.getElapsedTimePercentage();
				}
				// Only values of 0 or more are offset: an elapsed 25 gives 125, while a missing
				// program's -1 stays -1.
				upcoming += (upcoming >= 0 ? 100 : 0);
				progress = upcoming;
			}
		} else {
			showErrorIfStale();
			progress = now;
		}
		return progress;
	}

	@Override
	public final boolean isReady() {
		// Readiness depends only on the adapter's now-page loading state.
		return adapter.isNowLiveLoadingHidden();
	}

	@Override
	public final void refresh() {
		DecoratorTextView errorText = (DecoratorTextView) errorView
				.findViewById(ViewIds.text_livearea_error);
		errorText.setText(activity.getResources().getString(
				StringResources.player_error_retry_question));
		errorView.setOnClickListener(new TabletErrorRetryClickListener(this));
	}

	@Override
	public final void onRefresh() {
	}
}
