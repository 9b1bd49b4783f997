/*
 * Shows two fixed ViewPager pages: a now-live cover with a play button, and an upcoming-program
 * cover. Both views are inflated once in the constructor and returned again by instantiateItem;
 * callers refresh them through updateNowLiveView and updateUpcomingView. Each update skips
 * reloading when the cover's tag already holds the program id. Otherwise it shows a loading
 * indicator and attaches a load listener that hides the indicator once the image request finishes.
 * channelListener is package-visible so NowLiveClickListener reads it at click time.
 */
package com.melvero.mca.go.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.DimenIds;
import com.melvero.mca.go.LayoutIds;
import com.melvero.mca.go.ViewIds;
import com.melvero.mca.go.common.PayTvLog;
import com.melvero.mca.go.common.ScreenUtils;
import com.melvero.mca.go.placeholder.PlaceholderFactory;
import com.melvero.mca.go.placeholder.PlaceholderType;
import com.melvero.mca.go.listeners.OptionListener;
import com.melvero.mca.go.widgets.networkimage.view.CoverImageView;
import com.melvero.mca.gvpclient.database.EPGResolver;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveProgram;

public class NowAndUpcomingAdapter extends PagerAdapter {

	private static final String TAG = NowAndUpcomingAdapter.class.getSimpleName();

	/**
	 * Share of the now-live width used for the square play button: a 1080 px landscape width gives
	 * a 108 x 108 button.
	 */
	private static double coverRatio = 0.10;

	private Activity activity = null;
	private LayoutInflater inflater = null;
	private CoverImageView nowLiveCover;
	private CoverImageView upcomingCover;

	OptionListener channelListener = null;

	View loadingLive;
	View livePlay;
	View loadingUpcoming;
	
	int nowLiveWidth;
	int nowLiveHeight;
	int upcomingWidth;
	int upcomingHeight;

	protected View nowLiveView = null;
	protected View upcomingView = null;

	private Drawable noCoverUpcoming;
	private Drawable noCoverLiveArea;
	private EPGResolver resolver = null;

	public NowAndUpcomingAdapter( Activity activity, EPGResolver resolver ) {

		super();

		this.activity = activity;
		this.resolver = resolver;

		inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		PayTvLog.debug(TAG, "[setNowLiveView]");
		
		nowLiveView = inflater.inflate(LayoutIds.widget_livearea_now_live, null );
		nowLiveCover = (CoverImageView) nowLiveView.findViewById(ViewIds.background_now);
		// The tag starts as 0 so getTag() is never null when an update compares it with
		// program.id.
		nowLiveCover.setTag(0);
		loadingLive = nowLiveView.findViewById(ViewIds.loading_live);
		livePlay = nowLiveView.findViewById(ViewIds.live_play);

		// Now Live initialization
		nowLiveWidth = ScreenUtils.getLandscapeScreenWidth( this.activity );
		// Near 16:9: a 1920 px width gives 1920 / 1.78 = 1078.6, truncated to 1078.
		nowLiveHeight = (int) (nowLiveWidth / 1.78);

		int buttonWidth = (int)(nowLiveWidth * coverRatio);
		// The button size is applied only if the inflated play view already has layout params.
		if (livePlay.getLayoutParams() != null) {
			livePlay.getLayoutParams().height = buttonWidth;
			livePlay.getLayoutParams().width = buttonWidth;
		}

		PayTvLog.debug(TAG, "[setUpcomingView]");

		upcomingWidth = ScreenUtils.getScreenWidth( this.activity );
		// A 3:2 box for covers without an HD image, e.g. a 1080 px width gives 720 px.
		upcomingHeight = (int) (upcomingWidth / 1.50);

		upcomingView = inflater.inflate(LayoutIds.widget_livearea_upcoming, null );
		upcomingCover = (CoverImageView) upcomingView.findViewById(ViewIds.upcoming_cover);
		upcomingCover.setTag(0);
		// updateUpcomingView overwrites these sizes on every reload.
		upcomingCover.getLayoutParams().height = upcomingHeight;
		upcomingCover.getLayoutParams().width = upcomingWidth;
		loadingUpcoming = upcomingView.findViewById(ViewIds.loading_upcoming);

		noCoverUpcoming = PlaceholderFactory.createPlaceholder( PlaceholderType.NO_COVER_EPG_UPCOMING, this.activity );
		noCoverLiveArea = PlaceholderFactory.createPlaceholder( PlaceholderType.NO_COVER_LIVEAREA_UPCOMING, this.activity );

	}

	/*
	 * Now and Upcoming configurable listener
	 */

	public final void setChannelListener( OptionListener channelListener ) {
		this.channelListener = channelListener;
	}

	/**
	 * Loads a new cover image on up coming view.
	 *
	 * This method checks whether the input program is the same as the previous one, in such case, the
	 * cover image is not re-downloaded.
	 *
	 * The cover size and placeholder depend on whether the program has an hd cover.
	 *
	 * @param program
	 */
	public final void updateUpcomingView( LiveProgram program ) {

		// program == null is tested first so program.id is never read on null. Only a non-empty
		// program whose id already sits in the tag skips the reload.
		if ( program == null || !upcomingCover.getTag().equals( program.id ) || LiveProgram.isEmpty( program ) ) {

			// Show loading indicator
			loadingUpcoming.setVisibility( View.VISIBLE );
			// Reset the width and height based on the program hd property.
			int[] coverDimensions = null;
			// Null and empty programs also take the HD path, getting the now-live size, the
			// visible overlay and the live-area placeholder.
			boolean hasImageHD = ( program == null || LiveProgram.isEmpty( program ) || LiveProgram.hasImageHD( program ) );
			final View linearLayoutCover = upcomingView.findViewById(ViewIds.linearlayout_upcoming_cover);
			final View upcomingOverlay = upcomingView.findViewById(ViewIds.overlay_upcoming);
			int padding = 0;

			if ( hasImageHD ) {
				// Arrays are {height, width}; loadProgramImage takes width first, hence index 1
				// then 0 below.
				coverDimensions = new int[] { nowLiveHeight, nowLiveWidth };
				upcomingOverlay.setVisibility( View.VISIBLE );
			}
			else {
				// Non-HD covers sit in a padded wrapper. The overlay is made INVISIBLE, not GONE,
				// so it keeps its layout space.
				padding = activity.getResources().getDimensionPixelSize( DimenIds.padding_cover_wrapper );
				coverDimensions = new int[] { upcomingHeight, upcomingWidth };
				upcomingOverlay.setVisibility( View.INVISIBLE );
			}

			upcomingCover.getLayoutParams().height = coverDimensions[0];
			upcomingCover.getLayoutParams().width = coverDimensions[1];
			linearLayoutCover.setPadding( padding, padding, padding, padding );
			upcomingCover.resetImage();

			if ( program != null ) {
				// The tag is set before loading starts, so a repeat call for the same program
				// during the load is skipped.
				upcomingCover.setTag( program.id );
			}
			else {
				upcomingCover.setTag( 0 );
			}

			// A new listener for each load; it only hides loadingUpcoming.
			upcomingCover.setListener( new UpcomingLoadListener( this ) );

			Drawable drawable = hasImageHD ? noCoverLiveArea : noCoverUpcoming;
			upcomingCover.loadProgramImage(program, coverDimensions[1], coverDimensions[0], drawable, true, resolver);

		} else {

			PayTvLog.debug( TAG, "[updateUpcomingView]: same liveProgram " + program);

		}

	}

	/**
	 * Loads a new cover image on now live view.
	 *
	 * This method checks whether the input program is same as the previous one, in such case, the
	 * cover image is not re-downloaded.
	 *
	 * @param program
	 * @param selectedChannel
	 */
	public final void updateNowLiveView( LiveProgram program, final LiveChannel selectedChannel ) {

		// Debug message, not written
		String message = "[updateNowLiveView]: liveProgram " + program;

		// Same reload rule as updateUpcomingView.
		if ( program == null || !nowLiveCover.getTag().equals( program.id ) || LiveProgram.isEmpty( program ) ) {

			nowLiveCover.resetImage();

			// Show loading indicator
			loadingLive.setVisibility( View.VISIBLE );

			// The play button is rebound only on reload. When the program is unchanged, the
			// earlier channel stays bound even if selectedChannel differs.
			livePlay.setOnClickListener( new NowLiveClickListener( this, selectedChannel ) );

			if ( program != null ) {
				nowLiveCover.setTag( program.id );
			}
			else {
				nowLiveCover.setTag( 0 );
			}

			nowLiveCover.setListener( new NowLiveLoadListener( this ) );
			nowLiveCover.loadProgramImageNoError( program, nowLiveWidth, nowLiveHeight, true, resolver);

		}
		else {
			PayTvLog.debug( TAG, "[updateNowLiveView]: same liveProgram " + program );
		}

	}

	/**
	 * In the shown code only NowLiveLoadListener sets loadingLive to GONE, so this becomes true
	 * once the latest now-live request has finished.
	 */
	public final boolean isNowLiveLoadingHidden() {
		return loadingLive.getVisibility() == View.GONE;
	}

	/*
	 * ViewPager implementations.
	 */

	@Override
	public void destroyItem(View container, int position, Object data) {
		PayTvLog.logError(TAG, "[destroyItem]");
		((ViewPager) container).removeView((View) data);
	}

	@Override
	public int getCount() {
		// Page 0 is the now-live view and page 1 the upcoming view.
		return 2;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		PayTvLog.debug( TAG,"[instantiateItem] position - " + position );

		View widget = null;

		switch (position) {
		case 0:
			widget = nowLiveView;
			break;
		case 1:
			widget = upcomingView;
			break;
		default:
			// Error message, not written
			String message = "unsupported value: " + position;
			break;
		}

		((ViewPager) container).addView(widget);
		// The same view instance that was added is returned, which isViewFromObject matches by
		// identity.
		return widget;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == (View) object;
	}
}
