package com.melvero.mca.go.widgets.popover.track;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melvero.mca.go.ViewIds;
import com.melvero.mca.go.LayoutIds;
import com.melvero.mca.go.StyleResources;
import com.melvero.mca.go.common.FontHelper;
import com.melvero.mca.go.common.FontStyle;
import com.melvero.mca.go.common.ScreenUtils;
import com.melvero.mca.go.widgets.popover.BasePopover;

/**
 * Popover showing a scrollable list of items with an arrow pointing to its anchor.
 */
public class ListPopover extends BasePopover implements PopupWindow.OnDismissListener {

	/**
	 * Animation growing from the left
	 */
	protected static final int ANIM_GROW_LEFT = 1;

	/**
	 * Animation growing from the right
	 */
	protected static final int ANIM_GROW_RIGHT = 2;

	/**
	 * Animation growing from the center
	 */
	protected static final int ANIM_GROW_CENTER = 3;
	
	/**
	 * Animation chosen from the horizontal position of the arrow
	 */
	protected static final int ANIM_AUTO = 4;
	
	/**
	 * Class TAG
	 */
	protected static final String TAG = ListPopover.class.getSimpleName();
	
	/**
	 * Root view of the popover content.
	 */
	protected View rootView;

	/**
	 * Layout inflater.
	 */
	protected LayoutInflater inflater;

	/**
	 * Tracks container.
	 */
	protected ViewGroup tracksContainer;
	
	/**
	 * Icon of pointing down.
	 */
	protected ImageView arrowDown;
	
	/**
	 * Icon of pointing up.
	 */
	protected ImageView arrowUp;
	
	/**
	 * Scroll view holding the items
	 */
	protected ScrollView scroller;
	
	/**
	 * The popup width.
	 */
	protected int popupWidth = 0;

	/**
	 * Dismiss listener.
	 */
	protected PopoverDismissListener dismissListener;

	/**
	 * Skip dismiss callback.
	 */
	protected boolean skipDismissCallback;

	/**
	 * Animation mode
	 */
	protected int animationMode;

	/**
	 * Force position above the anchor
	 */
	protected boolean forcedAbove = false;

	/**
	 * Force an arrow pointing to the center of the anchor
	 */
	private boolean centerArrow = false;

	/**
	 * Builds a popup list with a rectangle view.
	 * 
	 * @param context The context.
	 */
	public ListPopover(final Context context) {
		super(context);

		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.rootView  = this.inflater.inflate(LayoutIds.widget_popover, null);

		this.tracksContainer = (ViewGroup) this.rootView.findViewById(ViewIds.tracks);
		this.arrowDown = (ImageView) this.rootView.findViewById(ViewIds.arrow_down);
		this.arrowUp = (ImageView) this.rootView.findViewById(ViewIds.arrow_up);
		this.scroller = (ScrollView) this.rootView.findViewById(ViewIds.scroller);
		
		this.rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		// Setting the content here lets configure pass its content check when the popover is
		// shown.
		this.setContentView(this.rootView);
		
		this.animationMode = ANIM_AUTO;
	}

	/* (non-Javadoc)
	 * @see com.melvero.mca.go.widgets.popover.BasePopover#onDismiss()
	 */
	@Override
	public void onDismiss() {
		// skipDismissCallback is reset on every show in computePosition, so only a dismissal that
		// follows an item click is silenced.
		if(!this.skipDismissCallback) {
			if(this.dismissListener != null) {
				this.dismissListener.onDismissed();
			}
		}
	}

	/**
	 * Compute the position of the popover.
	 * 
	 * @param anchor
	 * @return
	 */
	@SuppressWarnings("deprecation")
	private final int[] computePosition(final View anchor) {
		
		// Runs first so the window has its background, size mode and content before it is measured
		// and shown.
		this.configure();
		
		/**
		 * Callback will be called when the drop down is dismissed.
		 */
		this.skipDismissCallback = false;
		
		final int[] anchorLocation = new int[2];
		anchor.getLocationOnScreen(anchorLocation);

		// Rect of the anchor on screen.
		
		final Rect anchorRect = new Rect(
				anchorLocation[0],
				anchorLocation[1],
				anchorLocation[0] + anchor.getWidth(),
				anchorLocation[1] + anchor.getHeight()
		);
		
		this.rootView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		final int popupHeight = this.rootView.getMeasuredHeight();
		
		// Set the popup width.
		if(popupWidth == 0) {
			// The width is measured once and then reused, so later content changes do not resize
			// it.
			this.popupWidth = this.rootView.getMeasuredWidth();
		}
		
		final int screenWidth = ScreenUtils.getScreenWidth(context);
		final int screenHeight = ScreenUtils.getScreenHeight(context);
		
		// 15 px is the fallback offset. popupY keeps it when the list is cropped above the anchor.
		int popupX = 15;
		int popupY = 15;
		
		// Position the horizontal position.
		if ((anchorRect.left + popupWidth) > screenWidth) {
			// Case for a popover anchored at the right edge of the screen. The triangle identifies
			// the right edge of the popup window.
			if (anchor.getWidth() <= popupWidth) {
				// Aligns the popup's right edge with the anchor's. Example: anchor right 1000,
				// popupWidth 300, so popupX is 700. The result is clamped at the screen's left
				// edge.
				popupX = anchorRect.right - popupWidth;
				if(popupX < 0) {
					popupX = 0;
				}
			} else {
				// This equals left + (anchor width - popupWidth), which again lines up the right
				// edges. Example: left 600, width 400, popup 300, so popupX is 700.
				popupX = anchorRect.left - (popupWidth - anchor.getWidth());
				if(popupX < 0) {
					popupX = 0;
				}
			}
		} else {
			// Centring example: anchor 100..400 has centre 250. With a popup of 200, popupX is
			// 150.
			if((anchor.getWidth() > popupWidth) || this.centerArrow) {
				//Case for a popover centered with the anchor
				popupX = anchorRect.centerX() - popupWidth / 2;				
			} else {
				popupX = anchorRect.left;				
			}
		}
		
		// Center arrow for each case
		int leftX = anchorRect.centerX() - popupX;
		
		// Position the vertical position.
		boolean onTop = true;

		int spaceAbove = anchorRect.top;
		int spaceBelow = screenHeight - anchorRect.bottom;
		
		// On a tie the popover goes below the anchor.
		onTop = (spaceAbove > spaceBelow);
		if(this.forcedAbove) {
			// forcedAbove can only force the popover above, never below.
			onTop = this.forcedAbove; 
		}
		
		if (onTop) {
			if (popupHeight > spaceAbove) {
				// When the list does not fit above, the scroller is shrunk to the space above
				// minus the anchor height, and the popup is pinned near the top.
				int cropHeight = anchor.getHeight();
				ViewGroup.LayoutParams lp = this.scroller.getLayoutParams();
				lp.height = spaceAbove - cropHeight;
				
				popupY = 15;
			} else {
				popupY = anchorRect.top - popupHeight;
			}
		} else {
			// Below the anchor the popup starts at its bottom edge, and the scroller is capped at
			// the space that remains.
			popupY = anchorRect.bottom;
			
			if (popupHeight > spaceBelow) {
				ViewGroup.LayoutParams lp = this.scroller.getLayoutParams();
				lp.height = spaceBelow;
			}
		}
		
		// Locate the popover arrow
		int triangleId;
		if(onTop) {
			triangleId = ViewIds.arrow_down;
		} else {
			triangleId = ViewIds.arrow_up;
		}
		
		ImageView arrowVisible = (triangleId == ViewIds.arrow_up) ? this.arrowUp : this.arrowDown;
		ImageView arrowHidden = (triangleId == ViewIds.arrow_up) ? this.arrowDown: this.arrowUp;

		// Both arrows are positioned using arrowUp's measured width.
		int arrowWidth = this.arrowUp.getMeasuredWidth();
		
		// Show the correct arrow
		arrowVisible.setVisibility(View.VISIBLE);
		ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams)arrowVisible.getLayoutParams();
		// leftX is the anchor centre relative to the popup's left edge. Subtracting half the arrow
		// width centres the arrow on it. Example: centre 250, popupX 150, arrow 20, so the margin
		// is 90.
		param.leftMargin = leftX - arrowWidth / 2 ;
		
		// Hide the other arrow as needed
		arrowHidden.setVisibility(View.INVISIBLE);
		
		int arrowSource = anchorRect.centerX() - this.arrowUp.getMeasuredWidth() / 2;
		
		// Set animation style
		switch(this.animationMode) {
		case ListPopover.ANIM_AUTO:
			// Splits the screen into quarters. Example: on a 1080 px screen, x ≤ 270 grows from
			// the left, 270 < x < 810 from the centre, and anything else from the right.
			if(arrowSource <= (screenWidth / 4)) {
				popupWindow.setAnimationStyle((onTop) ? StyleResources.Animations_PopUpMenu_Left : StyleResources.Animations_PopDownMenu_Left);
			} else if (arrowSource > (screenWidth / 4) && arrowSource < ((screenWidth / 4) * 3)) {
				popupWindow.setAnimationStyle((onTop) ? StyleResources.Animations_PopUpMenu_Center : StyleResources.Animations_PopDownMenu_Center);
			} else {
				popupWindow.setAnimationStyle((onTop) ? StyleResources.Animations_PopUpMenu_Right : StyleResources.Animations_PopDownMenu_Right);
			}
			break;
		case ListPopover.ANIM_GROW_LEFT:
			popupWindow.setAnimationStyle((onTop) ? StyleResources.Animations_PopUpMenu_Left : StyleResources.Animations_PopDownMenu_Left);
			break;
		case ListPopover.ANIM_GROW_RIGHT:
			popupWindow.setAnimationStyle((onTop) ? StyleResources.Animations_PopUpMenu_Right : StyleResources.Animations_PopDownMenu_Right);
			break;
		case ListPopover.ANIM_GROW_CENTER:
			popupWindow.setAnimationStyle((onTop) ? StyleResources.Animations_PopUpMenu_Center : StyleResources.Animations_PopDownMenu_Center);
			break;
		}
		
		// These are screen coordinates. showRelativeTo turns them into offsets.
		return new int[] { popupX, popupY };
	}

	/**
	 * Dim a popover item.
	 * 
	 * @param position
	 */
	protected final void dimItem(final int position) {
		// position is a child index. It matches the items index because headers have views too.
		View view = tracksContainer.getChildAt(position);
		ImageView icon = (ImageView) view.findViewById(ViewIds.icon_popover);
		icon.setVisibility(View.INVISIBLE);
		try {		
			Typeface typeface = FontHelper.getTypeface(context, FontStyle.LIGHT);
			if (typeface != null) {
				TextView title = (TextView) view.findViewById(ViewIds.title_action_popover);
				title.setTypeface(typeface);
			}
		} catch (Exception e) {
			// Font failures keep the current typeface
		}
	}
	
	/**
	 * Show the popover positioned relative to another view.
	 * 
	 * @param popoverAnchor
	 * @param relativeTo
	 */
	public final void showRelativeTo(final View popoverAnchor, final View relativeTo) {
		int[] pos = computePosition(popoverAnchor);
		int[] relLocation = new int[2];
		relativeTo.getLocationOnScreen(relLocation);
		
		// Converts screen coordinates into offsets from relativeTo's on-screen origin. Example:
		// pos 700, origin 200 gives 500.
		int x = pos[0] - relLocation[0];
		int y = pos[1] - relLocation[1];
		
		this.popupWindow.showAtLocation(popoverAnchor, Gravity.NO_GRAVITY, x, y);
	}

	/**
	 * Sets the listener notified when the popover is dismissed.
	 * 
	 * @param listener
	 */
	public final void setDismissListener(final PopoverDismissListener listener) {
		// The popover registers itself here. Without this call onDismiss is never invoked, and the
		// dismiss listener never fires.
		this.setOnDismissListener(this);
		this.dismissListener = listener;
	}

	/**
	 * Highlight a popover item.
	 * 
	 * @param position
	 */
	protected final void highlightItem(final int position) {
		View view = tracksContainer.getChildAt(position);
		ImageView icon = (ImageView) view.findViewById(ViewIds.icon_popover);
		icon.setVisibility(View.VISIBLE);
		try {		
			Typeface typeface = FontHelper.getTypeface(context, FontStyle.REGULAR);
			if (typeface != null) {
				TextView title = (TextView) view.findViewById(ViewIds.title_action_popover);
				title.setTypeface(typeface);
			}
		} catch (Exception e) {
			// Font failures keep the current typeface
		}
	}
	
	/**
	 * Show the popup list. 
	 * 
	 * @param anchor View to position it against.
	 */
	public final void showAt(final View anchor) {
		int[] pos = computePosition(anchor);
		this.popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, pos[0], pos[1]);
	}
	
	/**
	 * Forces always displaying the popover above the anchor
	 */
	public final void forceAbove() {
		// Nothing resets this, so once set the popover always opens above its anchor.
		this.forcedAbove = true;
	}
}
