/*
 * Holds fixed int ids for the app's style resources, used in calls such as setTheme as the class
 * comment shows. Like the string ids, these are compile-time constants copied into their callers.
 * The values run unbroken from 2131165184 to 2131165200.
 */
package com.melvero.mca.go;

/** 
 * Access to resources/values/styles.xml. To include the styles in your Activity:
 * <code>setTheme( StyleResources.AppBaseTheme )</code>
 */
public final class StyleResources {

	public static final int AppBaseTheme = 2131165184;
	public static final int AppTheme = 2131165185;
	public static final int PayTVLibCustomActionBarTheme = 2131165186;
	public static final int PayTVLibCustomActionBar = 2131165187;
	public static final int PayTVLibCustomThemeNoTitle = 2131165188;
	public static final int CustomSeekBar = 2131165189;
	public static final int PayTVLibRoboelectric = 2131165190;
	public static final int TwoWayView = 2131165191;

	public static final int Animations = 2131165192;

	public static final int Animations_PopDownMenu = 2131165193;
	/**
	 * In each Animations menu group, Left carries a higher id than Center, for example 2131165195
	 * against 2131165194. Use the constant rather than any assumed order.
	 */
	public static final int Animations_PopDownMenu_Left = 2131165195;
	public static final int Animations_PopDownMenu_Center = 2131165194;
	public static final int Animations_PopDownMenu_Right = 2131165196;

	public static final int Animations_PopUpMenu = 2131165197;
	public static final int Animations_PopUpMenu_Left = 2131165199;
	public static final int Animations_PopUpMenu_Center = 2131165198;
	public static final int Animations_PopUpMenu_Right = 2131165200;
}
