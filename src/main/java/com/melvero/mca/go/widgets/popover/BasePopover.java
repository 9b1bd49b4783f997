package com.melvero.mca.go.widgets.popover;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Base popover wrapping a PopupWindow that is dismissed on touches outside of it.
 */
public class BasePopover {

	/**
	 * The popup window for the pop up list.
	 */
	protected  PopupWindow popupWindow;
	
	/**
	 * Windows manager to get window's parameters.
	 */
	protected WindowManager windowManager;
	
	/**
	 * Background of the popover.
	 */
	protected Drawable background = null;

	/**
	 * View containing the content to show.
	 */
	protected View contentView;

	/**
	 * The context object.
	 */
	protected Context context;
	
	/**
	 * Constructor.
	 * 
	 * @param context
	 */
	public BasePopover(final Context context) {
		this.context = context;

		this.popupWindow = new PopupWindow(context);
		// Touches outside the window reach this interceptor, which dismisses the popover.
		this.popupWindow.setTouchInterceptor(new BasePopoverTouchListener(this));

		this.windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
	}
	
	/**
	 * Configure the popup before it gets shown.
	 */
	@SuppressWarnings("deprecation")
	protected final void configure() {
		// configure can only run after setContentView has supplied a view. Otherwise it throws.
		if(contentView == null) {
			throw new IllegalStateException("setContentView was not called with a view to display.");
		}
		
		if(background == null) {
			// An empty bitmap is used when no background is set, because PopupWindow needs a
			// non-null background to be dismissed by outside touches.
			this.popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources()));
		} else {
			this.popupWindow.setBackgroundDrawable(background);
		}
		this.popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		this.popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		this.popupWindow.setTouchable(true);
		this.popupWindow.setFocusable(true);
		this.popupWindow.setOutsideTouchable(true);
		this.popupWindow.setContentView(contentView);
	}

	/**
	 * Set the view to display in the popup.
	 * 
	 * @param view The content view.
	 */
	public final void setContentView(final View view){
		contentView = view;
		this.popupWindow.setContentView(view);
	}
	
	/**
	 * Sets the listener that will be notified when the popup is dismissed.
	 * 
	 * @param listener The listener.
	 */
	public final void setOnDismissListener(final PopupWindow.OnDismissListener listener) {
		this.popupWindow.setOnDismissListener(listener);
	}

	/**
	 * Dismisses the popup list.
	 */
	public final void dismiss() {
		// Calling this while the popup is hidden does nothing.
		if (this.popupWindow.isShowing()) { 
			this.popupWindow.dismiss(); 
		}
	}
	
	/**
	 * Called when the popup gets dismissed.
	 */
	protected void onDismiss() { /* Not implemented */ }
}
