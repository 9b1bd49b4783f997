package com.melvero.mca.go.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.config.GvpConfigManager;
import com.melvero.mca.go.widgets.networkimage.view.NetworkImageView;
import com.melvero.mca.gvpclient.model.LiveProgram;

/**
 * Image view that shows the age rating icon of a live program.
 * 
 */

public class AgeRatingImageView extends NetworkImageView {

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            the application context
	 */
	public AgeRatingImageView(Context context) {

		super(context);
	}

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            the application context
	 * @param attrs
	 *            the attributes
	 */
	public AgeRatingImageView(Context context, AttributeSet attrs) {

		super(context, attrs);
	}

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            the application context
	 * @param attrs
	 *            the attributes
	 * @param defStyle
	 *            the default style
	 */
	public AgeRatingImageView(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);
	}

	/**
	 * A null program hides the view and forgets the icon it showed, so the next program loads its
	 * icon again and shows the view; a non-null one loads the icon without changing visibility.
	 */
	public void setAgeRatingImage(LiveProgram program) {
		if (program == null) {
			setVisibility(View.GONE);
			resetRequestState();
		} else {
			String imageUrl = GvpConfigManager.getInstance().getAgeRatingIconUrl(program.ageRating);
			// -1 is passed while there are no layout params yet; lp.width and lp.height may also
			// be the negative MATCH_PARENT or WRAP_CONTENT constants.
			int width = -1;
			int height = -1;
			ViewGroup.LayoutParams lp = getLayoutParams();
			if (lp != null) {
				width = lp.width;
				height = getLayoutParams().height;
			}
			loadImage(imageUrl, width, height, null, false, false, program.id);
		}
	}
}
