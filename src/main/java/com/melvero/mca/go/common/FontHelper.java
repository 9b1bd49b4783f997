/*
 * Loads Open Sans typefaces from the app's assets and caches them in static fields shared by both
 * methods, so each face is read from disk at most once and the same instance is returned
 * afterwards. One method picks a face from a view's raw textStyle attribute, and the other picks
 * one from a FontStyle value. A missing or unrecognised style falls back to the light face, not
 * the regular one.
 */
package com.melvero.mca.go.common;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class FontHelper {

	private final static String TAG = FontHelper.class.getSimpleName();
	
	/**
	 * Each cached face stays null until it is first requested, then lives for the rest of the
	 * process.
	 */
	private static Typeface regularTypeface;
	private static Typeface lightTypeface;
	private static Typeface italicTypeface;
	private static Typeface boldTypeface;

	public static Typeface getTypefaceFromAttributes(final Context context, final AttributeSet attrs) 
	{
		if(attrs != null) {
			
			try{
				String attributeName = "textStyle";
				String namespace = "http://schemas.android.com/apk/res/android";
				// In compiled layouts the raw value of this flag attribute comes back as a hex
				// string, so bold reads as "0x1", italic as "0x2" and normal as "0x0".
				String attributeValue = attrs.getAttributeValue(namespace, attributeName);
				
				// With no textStyle set, the light face is used, not the regular one.
				if (attributeValue == null) {
					if(FontHelper.lightTypeface == null)
						FontHelper.lightTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Light.ttf");
					
					return FontHelper.lightTypeface;
				}
				
				else if (attributeValue.equals("0x1")) {
					if(FontHelper.boldTypeface == null)
						FontHelper.boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Bold.ttf");
					
					return FontHelper.boldTypeface;
				}
				else if (attributeValue.equals("0x2")) {
					if(FontHelper.italicTypeface == null)
						FontHelper.italicTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Italic.ttf");
					
					return FontHelper.italicTypeface;
				}
				else if (attributeValue.equals("0x0")) {
					if(FontHelper.regularTypeface == null)
						FontHelper.regularTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");
					
					return FontHelper.regularTypeface;
				}
				else {
					if(FontHelper.lightTypeface == null)
						FontHelper.lightTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Light.ttf");
					
					return FontHelper.lightTypeface;
				}
			}
			catch(Exception e){
				PayTvLog.logError(TAG, "setDefaultFontFamily: " + e.getMessage());
			}
		}
		
		// Null here, from null attrs or a failure, tells the caller to keep its current typeface.
		return null;
	}
	
	public static Typeface getTypeface(final Context context, FontStyle fontStyle) 
	{
		Typeface typeface = null;
		
		// DEFAULT and LIGHT have no case of their own, so both reach the default branch and get
		// the light face.
		switch (fontStyle) {
		
		case BOLD:
			if(FontHelper.boldTypeface == null)
				FontHelper.boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Bold.ttf");
			
			typeface =  FontHelper.boldTypeface;
			break;
			
		case ITALIC:
			if(FontHelper.italicTypeface == null)
				FontHelper.italicTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Italic.ttf");
			
			typeface =  FontHelper.italicTypeface;
			break;
			
		case REGULAR:
			if(FontHelper.regularTypeface == null)
				FontHelper.regularTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");
			
			typeface =  FontHelper.regularTypeface;
			break;

		default:
			if(FontHelper.lightTypeface == null)
				FontHelper.lightTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Light.ttf");
			
			typeface =  FontHelper.lightTypeface;
			break;
		}
				
		return typeface;
	}
}
