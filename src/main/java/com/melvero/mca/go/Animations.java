package com.melvero.mca.go;

/**
 * Class that represents the mapping of all animations present in the Library.
 */
public final class Animations {
	
	/** Disappearing animation. */
	public static final int disappear = 2130968576;
	
	// Fades
	/** Fade In animation. */
	public static final int fade_in = 2130968577;
    /** Fade In Fast animation. */
	public static final int fade_in_fast = 2130968578;
	/** Fade In animation for fragments. */
	public static final int fade_in_fragment = 2130968579;
	/** Fade Out animation. */
	public static final int fade_out = 2130968580;
	/** Fade Out Fast animation. */
	public static final int fade_out_fast = 2130968581;
	/** Fade Out animation for fragments. */
    public static final int fade_out_fragment = 2130968582;
	
	// Grows
	/** Grow from bottom animation. */
	public static final int grow_from_bottom = 2130968583;
	/** Grow from bottom left to top right animation. */
	public static final int grow_from_bottomleft_to_topright = 2130968584;
	/** Grow from bottom right to top left animation. */
	public static final int grow_from_bottomright_to_topleft = 2130968585;
	/** Grow from center animation. */
	public static final int grow_from_center = 2130968586;
	/** Grow from top animation. */
	public static final int grow_from_top = 2130968587;
	/** Grow from top left to bottom right animation. */
	public static final int grow_from_topleft_to_bottomright = 2130968588;
	/** Grow from top right to bottom left animation. */
	public static final int grow_from_topright_to_bottomleft = 2130968589;
			
	// Shrinks
	/** Shrink from bottom animation. */
	public static final int shrink_from_bottom = 2130968590;
	/** Shrink from bottom left to top right animation. */
	public static final int shrink_from_bottomleft_to_topright = 2130968591;
	/** Shrink from bottom right to top left animation. */
	public static final int shrink_from_bottomright_to_topleft = 2130968592;
	/** Shrink from top animation. */
	public static final int shrink_from_top = 2130968593;
	/** Shrink from top left to bottom right animation. */
	public static final int shrink_from_topleft_to_bottomright = 2130968594;
	/** Shrink from top right to bottom left animation. */
	public static final int shrink_from_topright_to_bottomleft = 2130968595;
	/** Shrink to center animation. */
	public static final int shrink_to_center = 2130968596;
}
