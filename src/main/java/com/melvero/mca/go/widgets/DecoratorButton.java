package com.melvero.mca.go.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.melvero.mca.go.common.FontHelper;

/**
 * The Class DecoratorButton allows to use a custom typeface on the Button style
 */
public class DecoratorButton extends Button {

	/**
	 * Instantiates a new decorator button.
	 * 
	 * @param context the application context
	 */
	public DecoratorButton(Context context) {
		
		super(context);
		// applyTypeface runs after super so it replaces any typeface set by the style; attrs is
		// null in this constructor.
		applyTypeface(context, null);
	}

	/**
	 * Instantiates a new decorator button.
	 * 
	 * @param context the application context
	 * @param attrs the set of attributes of the TextView
	 */
	public DecoratorButton(Context context, AttributeSet attrs) {
		
		super(context, attrs);
		applyTypeface(context, attrs);
	}

	/**
	 * Instantiates a new decorator button.
	 * 
	 * @param context the application context
	 * @param attrs the set of attributes of the TextView
	 * @param defStyle the default style
	 */
	public DecoratorButton(Context context, AttributeSet attrs, int defStyle) {
		
		super(context, attrs, defStyle);
		applyTypeface(context, attrs);
	}
	
	/**
	 * Apply the typeface on the object
	 * 
	 * @param context   the application context
	 * @param attrs     the list of attributes
	 */
	private void applyTypeface(Context context, AttributeSet attrs) {
	    
	    Typeface typeface = FontHelper.getTypefaceFromAttributes(context, attrs);
	    // With no typeface from the attributes the one from the style is kept.
	    if (typeface != null) {
	        this.setTypeface(typeface);
	    }
	}
}
