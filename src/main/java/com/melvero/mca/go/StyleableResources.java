package com.melvero.mca.go;

/**
 * Access to styleable attributes. For each styleable there is an int[] holding all
 * attribute ids, and an int value for each attribute holding its index in that array.
 */
public final class StyleableResources {

    /** Holds all Attributes of ChannelListView. */
    public static final int[] ChannelListView = {
        2130771968
    };
    /** Holds the index of the <em>parent_type</em>-value in ChannelListView. */
    public static final int ChannelListView_parent_type = 0;
    
    /** Holds all Attributes of LoadingView. */
    public static final int[] LoadingView = {
        2130771969
    };
    /** Holds the index of the <em>loading_type</em>-value in LoadingView. */
    public static final int LoadingView_loading_type = 0;
    
    /** Holds all Attributes of PagerSlidingTabStrip. */
    public static final int[] PagerSlidingTabStrip = {
    	2130771970, 
    	2130771971, 
    	2130771972, 
    	2130771973, 
    	2130771974, 
    	2130771975, 
    	2130771976, 
    	2130771977, 
    	2130771978, 
    	2130771979, 
    	2130771980
    };
    /** Holds the index of the <em>pstsIndicatorColor</em>-value in PagerSlidingTabStrip. */
    public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0;
	/** Holds the index of the <em>pstsUnderlineColor</em>-value in PagerSlidingTabStrip. */
    public static final int PagerSlidingTabStrip_pstsUnderlineColor = 1;
	/** Holds the index of the <em>pstsDividerColor</em>-value in PagerSlidingTabStrip. */
    public static final int PagerSlidingTabStrip_pstsDividerColor = 2;
	/** Holds the index of the <em>pstsIndicatorHeight</em>-value in PagerSlidingTabStrip. */
    public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 3;
	/** Holds the index of the <em>pstsUnderlineHeight</em>-value in PagerSlidingTabStrip. */
    public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 4;
	/** Holds the index of the <em>pstsDividerPadding</em>-value in PagerSlidingTabStrip. */
    public static final int PagerSlidingTabStrip_pstsDividerPadding = 5;
	/** Holds the index of the <em>pstsTabPaddingLeftRight</em>-value in PagerSlidingTabStrip. */
    public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 6;
	/** Holds the index of the <em>pstsScrollOffset</em>-value in PagerSlidingTabStrip. */
    public static final int PagerSlidingTabStrip_pstsScrollOffset = 7;
	/** Holds the index of the <em>pstsTabBackground</em>-value in PagerSlidingTabStrip. */
    public static final int PagerSlidingTabStrip_pstsTabBackground = 8;
	/** Holds the index of the <em>pstsShouldExpand</em>-value in PagerSlidingTabStrip. */
    public static final int PagerSlidingTabStrip_pstsShouldExpand = 9;
	/** Holds the index of the <em>pstsTextAllCaps</em>-value in PagerSlidingTabStrip. */
    public static final int PagerSlidingTabStrip_pstsTextAllCaps = 10;
    
    /** Holds all Attributes of TwoWayView. */
    public static final int[] TwoWayView = {
        16842851,
        16842852,
        16842853,
        16842854,
        16842855,
        16842856,
        16842857,
        16842879,
        16842948,
        16842960,
        16842961,
        16842962,
        16842963,
        16842964,
        16842965,
        16842966,
        16842967,
        16842968,
        16842969,
        16842970,
        16842971,
        16842972,
        16842973,
        16842974,
        16842975,
        16842976,
        16842977,
        16842978,
        16842979,
        16842980,
        16842981,
        16842982,
        16842983,
        16842984,
        16842985,
        16843003,
        16843004,
        16843051,
        16843071,
        16843072,
        16843285,
        16843286,
        16843342,
        16843358,
        16843375,
        16843379,
        16843432,
        16843433,
        16843434,
        16843457,
        16843460,
        16843551,
        16843552,
        16843553,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843572,
        16843580,
        16843604,
        16843685,
        16843696,
        16843697,
        16843698,
        16843699,
        16843700
    };
    /** Holds the index of the <em>android_scrollbarSize</em>-value in TwoWayView. */
    public static final int TwoWayView_android_scrollbarSize = 0;
	/** Holds the index of the <em>android_scrollbarThumbHorizontal</em>-value in TwoWayView. */
    public static final int TwoWayView_android_scrollbarThumbHorizontal = 1;
	/** Holds the index of the <em>android_scrollbarThumbVertical</em>-value in TwoWayView. */
    public static final int TwoWayView_android_scrollbarThumbVertical = 2;
	/** Holds the index of the <em>android_scrollbarTrackHorizontal</em>-value in TwoWayView. */
    public static final int TwoWayView_android_scrollbarTrackHorizontal = 3;
	/** Holds the index of the <em>android_scrollbarTrackVertical</em>-value in TwoWayView. */
    public static final int TwoWayView_android_scrollbarTrackVertical = 4;
	/** Holds the index of the <em>android_scrollbarAlwaysDrawHorizontalTrack</em>-value in TwoWayView. */
    public static final int TwoWayView_android_scrollbarAlwaysDrawHorizontalTrack = 5;
	/** Holds the index of the <em>android_scrollbarAlwaysDrawVerticalTrack</em>-value in TwoWayView. */
    public static final int TwoWayView_android_scrollbarAlwaysDrawVerticalTrack = 6;
	/** Holds the index of the <em>android_scrollbarStyle</em>-value in TwoWayView. */
    public static final int TwoWayView_android_scrollbarStyle = 7;
	/** Holds the index of the <em>android_orientation</em>-value in TwoWayView. */
    public static final int TwoWayView_android_orientation = 8;
	/** Holds the index of the <em>android_id</em>-value in TwoWayView. */
    public static final int TwoWayView_android_id = 9;
	/** Holds the index of the <em>android_tag</em>-value in TwoWayView. */
    public static final int TwoWayView_android_tag = 10;
	/** Holds the index of the <em>android_scrollX</em>-value in TwoWayView. */
    public static final int TwoWayView_android_scrollX = 11;
	/** Holds the index of the <em>android_scrollY</em>-value in TwoWayView. */
    public static final int TwoWayView_android_scrollY = 12;
	/** Holds the index of the <em>android_background</em>-value in TwoWayView. */
    public static final int TwoWayView_android_background = 13;
	/** Holds the index of the <em>android_padding</em>-value in TwoWayView. */
    public static final int TwoWayView_android_padding = 14;
	/** Holds the index of the <em>android_paddingLeft</em>-value in TwoWayView. */
    public static final int TwoWayView_android_paddingLeft = 15;
	/** Holds the index of the <em>android_paddingTop</em>-value in TwoWayView. */
    public static final int TwoWayView_android_paddingTop = 16;
	/** Holds the index of the <em>android_paddingRight</em>-value in TwoWayView. */
    public static final int TwoWayView_android_paddingRight = 17;
	/** Holds the index of the <em>android_paddingBottom</em>-value in TwoWayView. */
    public static final int TwoWayView_android_paddingBottom = 18;
	/** Holds the index of the <em>android_focusable</em>-value in TwoWayView. */
    public static final int TwoWayView_android_focusable = 19;
	/** Holds the index of the <em>android_focusableInTouchMode</em>-value in TwoWayView. */
    public static final int TwoWayView_android_focusableInTouchMode = 20;
	/** Holds the index of the <em>android_visibility</em>-value in TwoWayView. */
    public static final int TwoWayView_android_visibility = 21;
	/** Holds the index of the <em>android_fitsSystemWindows</em>-value in TwoWayView. */
    public static final int TwoWayView_android_fitsSystemWindows = 22;
	/** Holds the index of the <em>android_scrollbars</em>-value in TwoWayView. */
    public static final int TwoWayView_android_scrollbars = 23;
	/** Holds the index of the <em>android_fadingEdge</em>-value in TwoWayView. */
    public static final int TwoWayView_android_fadingEdge = 24;
	/** Holds the index of the <em>android_fadingEdgeLength</em>-value in TwoWayView. */
    public static final int TwoWayView_android_fadingEdgeLength = 25;
	/** Holds the index of the <em>android_nextFocusLeft</em>-value in TwoWayView. */
    public static final int TwoWayView_android_nextFocusLeft = 26;
	/** Holds the index of the <em>android_nextFocusRight</em>-value in TwoWayView. */
    public static final int TwoWayView_android_nextFocusRight = 27;
	/** Holds the index of the <em>android_nextFocusUp</em>-value in TwoWayView. */
    public static final int TwoWayView_android_nextFocusUp = 28;
	/** Holds the index of the <em>android_nextFocusDown</em>-value in TwoWayView. */
    public static final int TwoWayView_android_nextFocusDown = 29;
	/** Holds the index of the <em>android_clickable</em>-value in TwoWayView. */
    public static final int TwoWayView_android_clickable = 30;
	/** Holds the index of the <em>android_longClickable</em>-value in TwoWayView. */
    public static final int TwoWayView_android_longClickable = 31;
	/** Holds the index of the <em>android_saveEnabled</em>-value in TwoWayView. */
    public static final int TwoWayView_android_saveEnabled = 32;
	/** Holds the index of the <em>android_drawingCacheQuality</em>-value in TwoWayView. */
    public static final int TwoWayView_android_drawingCacheQuality = 33;
	/** Holds the index of the <em>android_duplicateParentState</em>-value in TwoWayView. */
    public static final int TwoWayView_android_duplicateParentState = 34;
	/** Holds the index of the <em>android_drawSelectorOnTop</em>-value in TwoWayView. */
    public static final int TwoWayView_android_drawSelectorOnTop = 36;
	/** Holds the index of the <em>android_listSelector</em>-value in TwoWayView. */
    public static final int TwoWayView_android_listSelector = 35;
	/** Holds the index of the <em>android_choiceMode</em>-value in TwoWayView. */
    public static final int TwoWayView_android_choiceMode = 37;
	/** Holds the index of the <em>android_minWidth</em>-value in TwoWayView. */
    public static final int TwoWayView_android_minWidth = 38;
	/** Holds the index of the <em>android_minHeight</em>-value in TwoWayView. */
    public static final int TwoWayView_android_minHeight = 39;
	/** Holds the index of the <em>android_soundEffectsEnabled</em>-value in TwoWayView. */
    public static final int TwoWayView_android_soundEffectsEnabled = 40;
	/** Holds the index of the <em>android_keepScreenOn</em>-value in TwoWayView. */
    public static final int TwoWayView_android_keepScreenOn = 41;
	/** Holds the index of the <em>android_isScrollContainer</em>-value in TwoWayView. */
    public static final int TwoWayView_android_isScrollContainer = 42;
	/** Holds the index of the <em>android_hapticFeedbackEnabled</em>-value in TwoWayView. */
    public static final int TwoWayView_android_hapticFeedbackEnabled = 43;
	/** Holds the index of the <em>android_onClick</em>-value in TwoWayView. */
    public static final int TwoWayView_android_onClick = 44;
	/** Holds the index of the <em>android_contentDescription</em>-value in TwoWayView. */
    public static final int TwoWayView_android_contentDescription = 45;
	/** Holds the index of the <em>android_scrollbarFadeDuration</em>-value in TwoWayView. */
    public static final int TwoWayView_android_scrollbarFadeDuration = 46;
	/** Holds the index of the <em>android_scrollbarDefaultDelayBeforeFade</em>-value in TwoWayView. */
    public static final int TwoWayView_android_scrollbarDefaultDelayBeforeFade = 47;
	/** Holds the index of the <em>android_fadeScrollbars</em>-value in TwoWayView. */
    public static final int TwoWayView_android_fadeScrollbars = 48;
	/** Holds the index of the <em>android_overScrollMode</em>-value in TwoWayView. */
    public static final int TwoWayView_android_overScrollMode = 49;
	/** Holds the index of the <em>android_filterTouchesWhenObscured</em>-value in TwoWayView. */
    public static final int TwoWayView_android_filterTouchesWhenObscured = 50;
	/** Holds the index of the <em>android_alpha</em>-value in TwoWayView. */
    public static final int TwoWayView_android_alpha = 51;
	/** Holds the index of the <em>android_transformPivotX</em>-value in TwoWayView. */
    public static final int TwoWayView_android_transformPivotX = 52;
	/** Holds the index of the <em>android_transformPivotY</em>-value in TwoWayView. */
    public static final int TwoWayView_android_transformPivotY = 53;
	/** Holds the index of the <em>android_translationX</em>-value in TwoWayView. */
    public static final int TwoWayView_android_translationX = 54;
	/** Holds the index of the <em>android_translationY</em>-value in TwoWayView. */
    public static final int TwoWayView_android_translationY = 55;
	/** Holds the index of the <em>android_scaleX</em>-value in TwoWayView. */
    public static final int TwoWayView_android_scaleX = 56;
	/** Holds the index of the <em>android_scaleY</em>-value in TwoWayView. */
    public static final int TwoWayView_android_scaleY = 57;
	/** Holds the index of the <em>android_rotation</em>-value in TwoWayView. */
    public static final int TwoWayView_android_rotation = 58;
	/** Holds the index of the <em>android_rotationX</em>-value in TwoWayView. */
    public static final int TwoWayView_android_rotationX = 59;
	/** Holds the index of the <em>android_rotationY</em>-value in TwoWayView. */
    public static final int TwoWayView_android_rotationY = 60;
	/** Holds the index of the <em>android_verticalScrollbarPosition</em>-value in TwoWayView. */
    public static final int TwoWayView_android_verticalScrollbarPosition = 61;
	/** Holds the index of the <em>android_layerType</em>-value in TwoWayView. */
    public static final int TwoWayView_android_layerType = 63;
	/** Holds the index of the <em>android_nextFocusForward</em>-value in TwoWayView. */
    public static final int TwoWayView_android_nextFocusForward = 62;
	/** Holds the index of the <em>android_requiresFadingEdge</em>-value in TwoWayView. */
    public static final int TwoWayView_android_requiresFadingEdge = 64;
	/** Holds the index of the <em>android_textDirection</em>-value in TwoWayView. */
    public static final int TwoWayView_android_textDirection = 65;
	/** Holds the index of the <em>android_textAlignment</em>-value in TwoWayView. */
    public static final int TwoWayView_android_textAlignment = 66;
	/** Holds the index of the <em>android_layoutDirection</em>-value in TwoWayView. */
    public static final int TwoWayView_android_layoutDirection = 67;
	/** Holds the index of the <em>android_paddingStart</em>-value in TwoWayView. */
    public static final int TwoWayView_android_paddingStart = 68;
	/** Holds the index of the <em>android_paddingEnd</em>-value in TwoWayView. */
    public static final int TwoWayView_android_paddingEnd = 69;
}
