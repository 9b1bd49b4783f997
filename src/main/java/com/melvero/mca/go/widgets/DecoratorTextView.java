/*
 * TextView that applies an optional typeface from its XML attributes and offers setters that turn
 * EPG and catalog model data into display text. Each setter takes a nullable model, writes
 * localized text built from StringResources, and sets its own visibility. When data is missing, a
 * setter either hides the view or shows the one-line unavailable placeholder, depending on the
 * setter. INVISIBLE keeps the view's layout space, while GONE removes it. The expiration and EPG
 * time setters take the current time from GVPConfiguration.getTimestamp().
 */
package com.melvero.mca.go.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melvero.mca.go.StringResources;
import com.melvero.mca.go.common.FontHelper;
import com.melvero.mca.go.common.ScreenUtils;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.Genre;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveProgram;
import com.melvero.mca.gvpclient.model.SimpleItem;

public class DecoratorTextView extends TextView {
	
	public DecoratorTextView(Context context) {
		super(context);
		this.applyTypeface(context, null);
	}
	
	public DecoratorTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.applyTypeface(context, attrs);
	}
	
	public DecoratorTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.applyTypeface(context, attrs);
	}

	/**
	 * Every constructor ends here. When FontHelper finds no typeface, including when the attribute
	 * set is null because the view was built in code, the style's default typeface is kept.
	 */
	private void applyTypeface(Context context, AttributeSet attrs) {
		Typeface t = FontHelper.getTypefaceFromAttributes(context, attrs);
		if (t != null) setTypeface(t);
	}
	
	// ***** EXPIRATION TEXT ******
		public final boolean setExpirationText(SimpleItem item) {
			// Returns false only when the item has already expired, and then leaves text and
			// visibility untouched so the caller can decide what to do. A null item hides the view
			// and still returns true.
			if (item == null) {
				setVisibility(INVISIBLE);
				return true;
			} else {
				// The difference is divided by 60, so expirationDate and the timestamp are in
				// seconds. For example, 9000 seconds left gives 150 minutes, which goes to the
				// hours branch and shows 2 hours because of integer division.
				long minutesLeft = (item.canWatch.expirationDate - GVPConfiguration.getTimestamp())/60;
				if (minutesLeft < 0) {
					return false;
				} else if (minutesLeft < 60) {
					setText(getContext().getResources().getString(StringResources.on_now_transactional_expiration) + " " + minutesLeft + " " + getContext().getResources().getString(StringResources.mins));
				} else {
					long hours = minutesLeft/60;
					// Hours are shown up to and including 48. From 49 to 59 hours the text is
					// rounded to "2 days", and from 60 hours on it is capped at "3 days".
					if (hours <= 48) {
						setText(getContext().getResources().getString(StringResources.on_now_transactional_expiration) + " " + hours + " " + getContext().getResources().getString(StringResources.hours));
					} else if (48 < hours && hours < 60) {
						setText(getContext().getResources().getString(StringResources.on_now_transactional_expiration) + " 2 " + getContext().getResources().getString(StringResources.days));
					} else {
						setText(getContext().getResources().getString(StringResources.on_now_transactional_expiration) + " 3 " + getContext().getResources().getString(StringResources.days));
					}
				}
			}
			setVisibility(VISIBLE);
			return true;
		} // setExpirationText

		public void setChannelNumberText(LiveChannel channel) {
			if (channel != null) {
				setText("(" + getContext().getResources().getString(StringResources.channel) + " " + channel.channelNumber + ")");
				setVisibility(VISIBLE);
			} else {
				setVisibility(GONE);;
			}
		} // setChannelNumberText

		public void setDuration(SimpleItem item) {
			if (item == null) {
				setVisibility(INVISIBLE);
			} else {
				// Integer division truncates, so a duration of 5399 is shown as "89 mins".
				long minutesLeft = item.duration/60;
				setText(minutesLeft + " " + getContext().getResources().getString(StringResources.mins));
				setVisibility(VISIBLE);
			}
		} // setDuration

		public void setEPGTimeText(LiveProgram program) {
			// A null program and a program that LiveProgram.isEmpty reports as empty both hide the
			// view with INVISIBLE.
			if (program != null && !LiveProgram.isEmpty(program)) {
				setText(ScreenUtils.getEPGTimeText(getContext(), program, GVPConfiguration.getTimestamp()));
				setVisibility(VISIBLE);
			} else {
				setVisibility(INVISIBLE);
			}
		}

		public void setGenreText(SimpleItem item) {
			if (item == null || item.genres.isEmpty()) {
				setVisibility(GONE);
				return;
			}
			// Builds a comma-separated list in genre order, adding the separator only before the
			// second and later names, e.g. "Drama, Comedy".
			String genresString = "";
			for (Genre g : item.genres) {
				if (!genresString.isEmpty()) genresString += ", ";
				genresString += g.name;
			}
			this.setText(genresString);
			setVisibility(VISIBLE);
		}

		/**
		 * Visibility is left unchanged here. A null channel or a null or empty title shows the
		 * unavailable placeholder instead.
		 */
		public void setNameText(LiveChannel channel) {
			if (channel != null && channel.getTitle()!= null && !channel.getTitle().equals("")) {
				setText(channel.getTitle());
			} else {
				setText(getContext().getResources().getString(StringResources.unavailable_info_one_line));
			}
		}
		
		/**
		 * With hideIfEmpty false this behaves like the one-argument overload. With true, a missing
		 * title removes the view with GONE instead of showing the placeholder.
		 */
		public void setNameText(LiveChannel channel, boolean hideIfEmpty) {
			if (!hideIfEmpty) {
				setNameText(channel);
			} else {
				if (channel != null && channel.getTitle()!= null && !channel.getTitle().equals("")) {
					setText(channel.getTitle());
				} else {
					setVisibility(GONE);
				}
			}
		}

		public void setShortDescriptionText(LiveProgram program) {
			setShortDescriptionText(program, false);							
		}
		
		/**
		 * Text comes from detailDescription first, then from shortDescription, and a blank or
		 * whitespace-only value counts as missing. Only when both are missing does hideIfEmpty
		 * choose between hiding with INVISIBLE and showing the placeholder.
		 */
		public void setShortDescriptionText(LiveProgram program, boolean hideIfEmpty) {
			if (program != null && !LiveProgram.isEmpty(program)) {
				String text = program.detailDescription;
				if (text == null || text.trim().equals("")) {
					text = program.shortDescription;
					if ( text == null || text.trim().equals("")) {
						if(hideIfEmpty){
							setVisibility(INVISIBLE);
							return;
						} else {
							text = getContext().getResources().getString(StringResources.unavailable_info_one_line);
						}
					}
				}
				setVisibility(VISIBLE);
				setText(text);
			} else {
				setVisibility(INVISIBLE);
			}
		}

		public void setTimeText(LiveProgram program) {
			if (program != null && !LiveProgram.isEmpty(program)) {
				setText(ScreenUtils.getTimeText(program));
				setVisibility(VISIBLE);
			} else {
				setVisibility(INVISIBLE);
			}
		}

		/**
		 * Visibility is not touched. A null or empty program, or one without a name, shows the
		 * unavailable placeholder.
		 */
		public void setTitleText(LiveProgram program) {
			if (program != null && !LiveProgram.isEmpty(program) && program.name != null && !program.name.equals("")) {
				setText(program.name);
			} else {
				setText(getContext().getResources().getString(StringResources.unavailable_info_one_line));
			}
		}
		
		/**
		 * Follows the same rule as the LiveProgram overload, using SimpleItem.isEmpty and the
		 * item's title.
		 */
		public void setTitleText(SimpleItem item) {
			if (item != null && !item.isEmpty() && item.title != null && !item.title.equals("")) {
				setText(item.title);
			} else {
				setText(getContext().getResources().getString(StringResources.unavailable_info_one_line));
			}
		}
	

}
