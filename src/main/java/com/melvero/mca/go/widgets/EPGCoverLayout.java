/*
 * Frame layout that inflates a cover image, an age rating badge, a progress bar and a play button.
 * It then shows one program's cover according to the channel mode and the program's airing state.
 * Callers size it with setSize before calling setCoverView, because image loads use the stored
 * cover width and height, which stay 0 until then. Each setCoverView call first resets all child
 * views through applyPlaceholder, and the bind methods then make visible only the parts that
 * apply.
 */
package com.melvero.mca.go.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.melvero.mca.go.Colors;
import com.melvero.mca.go.DrawableIds;
import com.melvero.mca.go.LayoutIds;
import com.melvero.mca.go.ViewIds;
import com.melvero.mca.go.placeholder.PlaceholderDrawable;
import com.melvero.mca.go.placeholder.PlaceholderFactory;
import com.melvero.mca.go.placeholder.PlaceholderType;
import com.melvero.mca.go.listeners.OptionListener;
import com.melvero.mca.go.widgets.networkimage.view.CoverImageView;
import com.melvero.mca.gvpclient.database.EPGResolver;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveProgram;

/**
 * Cover image layout for use with EPG coverflows.
 */
public class EPGCoverLayout extends FrameLayout {

    // *************************************
    // Attributes
    // *************************************
	
	private static int filterUpcomingColor;
	/**
	 * These fields are static and shared by all instances. Each new instance reloads them from its
	 * own context's resources in initViews.
	 */
	private static int unavailableImageColor;
	private static int coverBackgroundColor;
		
    /**
     * Default fractions of the cover width that the two-argument setSize uses for the square age
     * rating badge and the square play button.
     */
    private static double ageRatingRatio = 0.075;
    private static double playButtonRatio = 0.2;

    /**
     * Passed to every image load, so it must be set through setCoverAnimate before setCoverView is
     * called.
     */
    private boolean coverAnimate = false;
    /**
     * Stored by setSize and passed to image loads; the value is 0 until setSize is called.
     */
    private int coverWidth = 0;
    private int coverHeight = 0;
	
    private CoverImageView coverImage;
    private AgeRatingImageView ageRatingImage;
    private ProgramProgressBar progressBar;
	private ImageButton playButton;


    // *************************************
    // Constructor
    // *************************************

    public EPGCoverLayout(Context context) {
        super(context);
        initViews(context);
    }

    public EPGCoverLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public EPGCoverLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }


    // *************************************
    // Core
    // *************************************

    private void applyPlaceholder(int placeholderColor) {
        // Puts every child back into a neutral state so that nothing from a previously bound
        // program stays visible when the layout is reused. The bind methods run afterwards and
        // turn on only what applies.
        coverImage.setBackgroundColor(placeholderColor);
        coverImage.resetImage();
    	ageRatingImage.setVisibility(View.GONE);
    	ageRatingImage.resetImage();
    	progressBar.setVisibility(View.GONE);
		playButton.setVisibility(View.GONE);
    }

    private void initViews(Context context) {
		// The colors are read on every construction and overwrite the shared static values.
		filterUpcomingColor = context.getResources().getColor(Colors.filter_upcoming);
		unavailableImageColor = context.getResources().getColor(Colors.background_plain_unavailable_image_upcoming);
		coverBackgroundColor = context.getResources().getColor(Colors.background_plain_cover_image_epg);
		
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	// Passing true attaches the inflated children to this layout, so the findViewById calls
    	// below can find them.
    	layoutInflater.inflate(LayoutIds.widget_epg_cover, this, true);
    	
        coverImage = (CoverImageView) findViewById(ViewIds.image_cover_epg);
        ageRatingImage = (AgeRatingImageView) findViewById(ViewIds.image_age_rating_cover_epg);
        progressBar = (ProgramProgressBar) findViewById(ViewIds.progress_bar_cover_epg);
    	playButton = (ImageButton) findViewById(ViewIds.button_play_cover_epg);
    }


    // *************************************
    // Cover views
    // *************************************

    private void bindProgram(LiveProgram program, OptionListener onClickListener) {
		// Calling updateProgress on the progress bar also makes it visible again after
		// applyPlaceholder hid it. The play button appears and the cover becomes clickable only
		// when both a listener and a program are given.
		ageRatingImage.setAgeRatingImage(program);
        progressBar.updateProgress(program);
		if (onClickListener != null && program != null) {
            playButton.setVisibility(View.VISIBLE);
			coverImage.setClickable(true);
            coverImage.setOnClickListener(new EPGCoverClickListener(this, onClickListener, program));
		} else {
			playButton.setVisibility(View.GONE);
			coverImage.setClickable(false);
		}		
	} // bindProgram	
	
	/**
	 * Shows only the age rating. The cover is not clickable, and the progress bar and play button
	 * stay hidden. The PVR and NON_SUBSCRIBED modes call this with null.
	 */
	private void bindUpcoming(LiveProgram program) {
		coverImage.setClickable(false);
		ageRatingImage.setAgeRatingImage(program);
        progressBar.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
	} // bindUpcoming	

    /**
     * Updates the progress bar for the program.
     * @param program The program to calculate the progress for.
     * @return The progress percentage, or -1 if the program has no valid times.
     */
	public final int updateProgress(LiveProgram program) {
		// As a side effect, the progress bar becomes visible even if applyPlaceholder had hidden
		// it.
		return this.progressBar.updateProgress(program);
	}

    // *************************************
    // Getters and setters
    // *************************************

    public void setCoverAnimate(boolean animate) {
        this.coverAnimate = animate;
    }

    public void setCoverView(LiveProgram program, LiveChannel.LiveChannelMode adapterMode, OptionListener onClickListener, EPGResolver resolver) {
    	// The PVR and NON_SUBSCRIBED modes ignore the program and show a fixed icon centered in
    	// the cover. Every other mode is decided by the program's airing state.
    	switch (adapterMode){
    	
    		case PVR:
    			applyPlaceholder(coverBackgroundColor);		
    			bindUpcoming(null);
    			coverImage.setImageResource(DrawableIds.tv_icon);
                coverImage.setScaleType(ImageView.ScaleType.CENTER);
                break;
    			
    		case NON_SUBSCRIBED:
    			applyPlaceholder(coverBackgroundColor);		
    			bindUpcoming(null);
                coverImage.setImageResource(DrawableIds.non_subscribed_icon);
                coverImage.setScaleType(ImageView.ScaleType.CENTER);
    			break;
    			
    		default:
    			switch (LiveProgram.getAiringState(program)) {
    				// An on-now program is bound with progress and the optional play control, and
    				// its image is loaded at the stored size.
    				case ON_NOW:
    					applyPlaceholder(coverBackgroundColor);	
    					bindProgram(program, onClickListener);		    					
    		            coverImage.loadProgramImageNoError(program, coverWidth, coverHeight, coverAnimate, resolver);
    					break;
    					
    				case UPCOMING:
    					// An upcoming program uses the unavailable-image background color, and its
    					// image load is given the default placeholder.
    					applyPlaceholder(unavailableImageColor);	    					    				
    					bindUpcoming(program);
    		            coverImage.loadProgramImage(program, coverWidth, coverHeight, PlaceholderFactory.getDefaultPlaceholder(getContext()), coverAnimate, resolver);
    					break;
    					
    				// A just-aired program loads no image and shows a landscape just-aired
    				// placeholder drawable instead.
    				case JUST_AIRED:
    					applyPlaceholder(coverBackgroundColor);
    					bindUpcoming(program);
    		            PlaceholderDrawable generic = PlaceholderFactory.createPlaceholder(PlaceholderType.JUST_AIR_LANDSCAPE, getContext());
                    	coverImage.setImageDrawable(generic);
    					break;
    					
    				// Any other airing state loads no image. Only subscribed channels get the
    				// progress and play controls, and other modes get the upcoming-style binding.
    				default:
    					applyPlaceholder(coverBackgroundColor);	    					
    	    			if (adapterMode == LiveChannel.LiveChannelMode.SUBSCRIBED) {
    	    				bindProgram(program, onClickListener);    		            
    	    			} else {
    	    				bindUpcoming(program);
    	    			}
    					break;
    			}
    			break;
    	} // switch
    } // setCoverView

    /**
     * Uses the default ratios. For example, a width of 400 gives a 30 by 30 age rating badge (400
     * × 0.075) and an 80 by 80 play button (400 × 0.2).
     */
    public void setSize(int width, int height) {
        setSize(width, height, ageRatingRatio, playButtonRatio);
    }

    /**
     * Only the existing layout params objects are changed, and a child with no params keeps its
     * size. The progress bar gets only a new width.
     */
    public void setSize(int width, int height, double ageRatingRatio, double playButtonRatio) {
        coverWidth = width;
        coverHeight = height;

        // Set cover image size
        ViewGroup.LayoutParams params = coverImage.getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
        }

        // Set progress size
        params = progressBar.getLayoutParams();
        if (params != null) {
            params.width = width;
        }

        // Set age rating image
        params = ageRatingImage.getLayoutParams();
        if (params != null) {
            // Both sides are computed from the width, so the badge stays square whatever the
            // height. The cast truncates, so 333 × 0.075 = 24.975 becomes 24.
            params.width = (int) (width * ageRatingRatio);
            params.height = (int) (width * ageRatingRatio);
        }

        // Set play button image
        params = playButton.getLayoutParams();
        if (params != null) {
            params.width = (int) (width * playButtonRatio);
            params.height = (int) (width * playButtonRatio);
        }
    }

} // EPGCoverLayout
