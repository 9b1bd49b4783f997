package com.melvero.mca.go.placeholder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import com.melvero.mca.go.Colors;
import com.melvero.mca.go.DimenIds;
import com.melvero.mca.go.StringResources;
import com.melvero.mca.go.common.FontHelper;
import com.melvero.mca.go.common.FontStyle;

/**
 * Builds PlaceholderDrawables whose text, size and color depend on the type; the background is
 * always transparent.
 */
public final class PlaceholderFactory {
	// the default placeholder we're going to use quite a lot, cache it
	private static PlaceholderDrawable s_cachedDefaultPlaceholder;
	
	// the texts to set in case it is not provided  externally
	private static final int s_oneLineUnavailableText = StringResources.unavailable_image_one_line;
	private static final int s_twoLineUnavailableText = StringResources.unavailable_image_two_lines;
	private static final int s_justAiredText = StringResources.just_aired_info_one_line;
	
	// the sizes for each type of text
	private static final int s_liveTextSize = DimenIds.textsize_unavailable_image_live;
	private static final int s_portraitTextSize = DimenIds.textsize_unavailable_image_cover_portrait;
	private static final int s_landscapeTextSize = DimenIds.textsize_unavailable_image_cover_landscape;
	private static final int s_miniguideTextSize = DimenIds.textsize_description_miniguide;
	
	// the font colors for each type of text
	private static final int s_coverTextColor = Colors.textcolor_unavailable_image_cover;
	private static final int s_upcomingTextColor = Colors.textcolor_unavailable_image_upcoming_cover;
	private static final int s_channelTextColor = Colors.textcolor_unavailable_image_channel;
	
	
	/**
	 * Returns an instance of the default placeholder (of type NO_COVER_EPG_UPCOMING).
	 * This instance is cached and shouldn't be modified. 
	 * Clients using it should refrain themselves from altering its properties; if that's needed, another one
	 * must be created (for instance with {@link #createPlaceholder(PlaceholderType, Context)}
	 * @param fragActivity	the context used to resolve the resources.
	 * @return the cached default placeholder.
	 */
	public static PlaceholderDrawable getDefaultPlaceholder(final Context fragActivity){
		// Built once with the resources of the first context passed; later calls return that same
		// instance whatever context they pass.
		if (s_cachedDefaultPlaceholder == null){
			s_cachedDefaultPlaceholder = PlaceholderFactory.createPlaceholder(PlaceholderType.NO_COVER_EPG_UPCOMING, fragActivity);
		}
		
		return s_cachedDefaultPlaceholder;
	}
	
	
	/**
	 * Creates a placeholder instace of the provided type with a default message.
	 * If the message should be altered, use PlaceholderFactory#createPlaceholderWithText instead.
	 * If the placeholder need not be modified, use PlaceholderFactory#getDefaultPlaceholder() instead.
	 * @param    type            the type of placeholder to create.
	 * @param    fragActivity    the current activity.
	 * @return the placeholder to use.
	 */
	public static PlaceholderDrawable createPlaceholder(final PlaceholderType type, final Context fragActivity) {
		return PlaceholderFactory.createPlaceholderWithText(type, fragActivity, null);
	}
	
	
	/**
	 * Creates a placeholder instance of the provided type with the provided message.
	 * If the placeholder doesn't need to be modified, use {@link #getDefaultPlaceholder(Context)} instead.
	 * @param    type            the type of placeholder to craete.
	 * @param    fragActivity    the current activity.
	 * @param    text            the text to show over the placeholder drawable - if null, a default value is provided depending on the placeholder type.
	 * @return the placeholder to use.
	 */
	public static PlaceholderDrawable createPlaceholderWithText(final PlaceholderType type, final Context fragActivity, String text) {
		// The context must be non-null, and it also supplies the typeface.
		final Resources resources = fragActivity.getResources();
		
		String theText;
		int textSize;
		int textColor;
		
		// A null type throws NullPointerException here.
		switch (type) {
		case NO_CHANNEL_IMAGE:
			// Channel placeholders have no default text, so with no text they draw nothing
			// visible.
			theText = text != null ? text : "";
			// getDimension returns pixels; the fraction is dropped.
			textSize = (int) resources.getDimension(s_miniguideTextSize);
			textColor = resources.getColor(s_channelTextColor);
		break;
		case NO_COVER_LIVEAREA_UPCOMING:
			textColor = resources.getColor(s_upcomingTextColor);
			textSize = (int) resources.getDimension(s_liveTextSize);
			// Any non-null text, even an empty one, replaces the default.
			theText = text != null ? text : resources.getString(s_oneLineUnavailableText);
		break;
		
		// Newlines in the text become separate lines when drawn.
		case NO_COVER_PORTRAIT:		
			textColor = resources.getColor(s_coverTextColor);
			textSize = (int) resources.getDimension(s_portraitTextSize);
			theText = text != null ? text : resources.getString(s_twoLineUnavailableText);
		break;
		
		case NO_COVER_LANDSCAPE:
			textColor = resources.getColor(s_coverTextColor);
			textSize = (int) resources.getDimension(s_landscapeTextSize);
			theText = text != null ? text : resources.getString(s_oneLineUnavailableText);
		break;
		
		case JUST_AIR_LANDSCAPE:
			textColor = resources.getColor(s_coverTextColor);
			textSize = (int) resources.getDimension(s_landscapeTextSize);
			theText = text != null ? text : resources.getString(s_justAiredText);
			break;
		
		
		case NO_COVER_EPG_UPCOMING:
			textColor = resources.getColor(s_upcomingTextColor);
			textSize = (int) resources.getDimension(s_landscapeTextSize);
			theText = text != null ? text : resources.getString(s_twoLineUnavailableText);
		break;
		
		// Not reached by the current constants; a new constant without its own case falls back
		// here with no default text.
		default:
			textColor = resources.getColor(s_coverTextColor);
			textSize = (int) resources.getDimension(s_landscapeTextSize);
			theText = text != null ? text : "";
		break;
		}
		
		// The same color is used for center and edge, so the gradient adds nothing visible and
		// only the text shows.
		final int transparentColor = resources.getColor(Colors.transparent);
		final Typeface typeface = FontHelper.getTypeface(fragActivity, FontStyle.LIGHT);
		
		return new PlaceholderDrawable(theText, textSize, textColor, transparentColor, transparentColor, typeface);
	}
}
