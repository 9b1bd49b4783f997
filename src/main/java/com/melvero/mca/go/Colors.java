package com.melvero.mca.go;

/**
 * Class that represents the mapping of all colors present in the Library. 
 */
@SuppressWarnings("unused")
public final class Colors {
	
	// General
	/** Default White. */
	public static final int white = 2131296256;
	/** Default Black. */
	public static final int black = 2131296257;
	/** Default Transparent. */
	public static final int transparent = 2131296258;
	
	// Title Texts
	/** Title Action Bar. */
	public static final int textcolor_title_action_bar = 2131296259;
	/** Text Color for the buttons at Timeline. */
	public static final int textcolor_text_button_timeline = 2131296261;
	/** Title Timeline. */
	public static final int textcolor_title_timeline = 2131296260;
	/** Title ON channel list. */
	public static final int textcolor_title_item_channel_list_on = 2131296262;
	/** Title OFF channel list. */
	public static final int textcolor_title_item_channel_list_off = 2131296263;
	/** Title Selected channel list. */
	public static final int textcolor_title_item_channel_list_selected = 2131296264;
	/** Title MiniGuide. */
	public static final int textcolor_title_miniguide = 2131296265;
	/** Description MiniGuide. */
	public static final int textcolor_description_miniguide = 2131296266;
	/** Recomended Title On Now. */
	public static final int textcolor_title_recomended_on_now = 2131296267;
	/** Title Cover. */
	public static final int textcolor_title_cover = 2131296268;
	/** Title Primary Menu Item. */
	public static final int textcolor_title_item_menu_primary = 2131296269;
	/** Title Secondary Menu Item. */
	public static final int textcolor_title_item_menu_secondary = 2131296270;
	/** Title Login Form. */
	public static final int textcolor_login_form = 2131296271;
	/** Title Label Form Login. */
	public static final int textcolor_label_form_login = 2131296272;
	/** Title Input Text. */
	public static final int textcolor_input = 2131296273;
	/** Unavailable Image Cover. */
	public static final int textcolor_unavailable_image_cover = 2131296274;
	/** Title Quality Player Controls Live Area. */
	public static final int textcolor_quality_player_controls_live_area = 2131296275;
	/** Title Time Player Controls on Live Area. */
	public static final int textcolor_time_player_controls_live_area = 2131296276;
	/** Text of a player's error. */
	public static final int textcolor_player_error = 2131296277;
	/** Unavailable Image Channel. */
	public static final int textcolor_unavailable_image_channel = 2131296278;
	/** Unavailable Image Upcoming Event Cover. */
	public static final int textcolor_unavailable_image_upcoming_cover = 2131296279;
	/** Title Items Popover. */
	public static final int textcolor_item_popover = 2131296280;
	/** Title Header Popover. */
	public static final int textcolor_header_popover = 2131296281;
	/** Text Button EPG Filters. */
	public static final int textcolor_button_epg_filters = 2131296283;
	/** Text Title EPG Filters. */
	public static final int textcolor_text_epg_filters = 2131296282;
	/** Text EPG List. */
	public static final int textcolor_epg_list = 2131296285;
	/** Text Header Item EPG List. */
	public static final int textcolor_header_item_epg_list = 2131296286;
	/** Text Player Subtitle. */
	public static final int textcolor_player_subtitle = 2131296287;
	/** Text Shadow. */
	public static final int textcolor_shadow = 2131296288;
	/** Text Error. */
	public static final int textcolor_error = 2131296289;
	/** Text Title Detail Dialog. */
	public static final int textcolor_title_detail_dialog = 2131296290;
	/** Text Description Detail Dialog. */
	public static final int textcolor_description_detail_dialog = 2131296291;
	/** Text Button Date dialog. */
	public static final int textcolor_button_date_dialog = 2131296284;
	/** Text Channel MiniGuide Search. */
	public static final int textcolor_channel_miniguide_search = 2131296299;
	/** Text Time MiniGuide Search. */
	public static final int textcolor_time_miniguide_search = 2131296298;
	/** Text Title MiniGuide Search. */
	public static final int textcolor_title_miniguide_search = 2131296297;
	/** Text Title Date Dialog. */
	public static final int textcolor_title_date_dialog = 2131296295;
	/** Text Title Livearea. */
	public static final int textcolor_title_livearea = 2131296294;
	/** Text Transactional Cover. */
	public static final int textcolor_transactional_cover = 2131296293;
	/** Text Expiration Transactional Cover. */
	public static final int textcolor_expiration_transactional_cover = 2131296292;
	/** Text Date Dialog. */
	public static final int textcolor_text_date_dialog = 2131296296;

	
	
	
	// Backgrounds
	/** Background ON channel list. */
	public static final int background_channel_list_opened = 2131296310;
	/** Background OFF channel list. */
	public static final int background_channel_list_closed = 2131296309;
	/** Background Touched Item channel list. */
	public static final int background_channel_list_touch = 2131296311;
	/** Background Now Timeline. */
	public static final int background_now_timeline = 2131296307;
	/** Background Past Future Timeline. */
	public static final int background_past_future_timeline = 2131296308;
	/** Background Item ON. */
	public static final int background_item_on = 2131296303;
	/** Background Menu Library. */
	public static final int background_menu_library = 2131296302;
	/** Background Menu. */
	public static final int background_menu = 2131296301;
	/** Background Action Bar. */
	public static final int background_action_bar = 2131296300;
	/** Background Fragment. */
	public static final int background_fragment = 2131296304;
	/** Background Timeline. */
	public static final int background_timeline = 2131296306;
	/** Background MiniGuide. */
	public static final int background_miniguide = 2131296312;
	/** Background MiniGuide Search. */
	public static final int background_miniguide_search = 2131296313;
	/** Background Form Button OFF. */
	public static final int background_form_button_off = 2131296315;
	/** Background Form Button ON. */
	public static final int background_form_button_on = 2131296316;
	/** Background Just Aired. */
	public static final int background_just_aired = 2131296317;
	/** Background Unavailable Image Upcoming Event. */
	public static final int background_plain_unavailable_image_upcoming = 2131296320;
	/** Background Live Area Mobile. */
	public static final int background_livearea_mobile = 2131296339;
	/** Background Live Area Mobile Cover. */
	public static final int background_livearea_mobile_cover = 2131296340;
	/** Background Selected Date dialog. */
	public static final int background_selected_item_date_dialog = 2131296342;
	/** Background EDit Text. */
	public static final int background_edittext = 2131296341;
	/** Background Tab pressed. */
	public static final int background_tab_pressed = 2131296343;
	/** Background Pager Sliding Tab Strip. */
	public static final int background_pager_sliding_tab_strip = 2131296344;
	/** Background Transactional Cover. */
	public static final int background_transactional_cover = 2131296338;
	/** Background Expiration Transactional Cover. */
	public static final int background_expiration_transactional_cover = 2131296337;
	/** Background Shadow Detail Dialog. */
	public static final int shadow_detail_dialog = 2131296336;
	/** Background Button Detail dialog. */
	public static final int background_button_detail_dialog = 2131296335;
	/** Background Detail Dialog. */
	public static final int background_detail_dialog = 2131296334;
	/** Background Plain Cover (Image EPG). */
	public static final int background_plain_cover_image_epg = 2131296332;
	/** Background Item EPG List. */
	public static final int background_item_epg_list = 2131296330;
	/** Background Item EPG List Selected. */
	public static final int background_item_epg_list_selected = 2131296331;
	/** Background Channel Image (EPG List). */
	public static final int background_channel_image_epg_list = 2131296329;
	/** Background EPG Filters. */
	public static final int background_epg_filters = 2131296328;
	/** Background Header Popover. */
	public static final int background_header_popover = 2131296326;
	/** Background Item Popover. */
	public static final int background_item_popover = 2131296327;
	/** Background Return to now (EPG Filters). */
	public static final int background_return_to_now_epg_filters = 2131296333;
	/** Background Editor Picks On Now. */
	public static final int background_editor_picks_on_now = 2131296305;
	/** Overlay Gradient end color. */
	public static final int background_overlay_gradient_end_color = 2131296314;
	/** Background Unavailable Image. */
	public static final int background_plain_unavailable_image = 2131296319;
	// Filter Upcoming Events
	/** Background Filter Upcoming Events. */
	public static final int filter_upcoming = 2131296318;
	// Seekbar
	/** Background Seek Selection. */
	public static final int background_seek_selection = 2131296321;
	/** Background Seek Selection Pressed. */
	public static final int background_seek_selection_pressed = 2131296322;
	/** Background Seek Primary Progress. */
	public static final int background_seek_primary_progress = 2131296323;
	/** Background Seek Secondary Progress. */
	public static final int background_seek_secondary_progress = 2131296324;
	/** Background Seek. */
	public static final int background_seek = 2131296325;
	
	// Dividers
	/** Divider Menu. */
	public static final int divider_menu = 2131296345;
	/** Divider Channel List. */
	public static final int divider_channel_list = 2131296346;
	/** Divider Detail Dialog. */
	public static final int divider_detail_dialog = 2131296347;
	/** Divider Top Transactional Widget. */
	public static final int divider_top_transactional_widget = 2131296348;
	/** Divider Bottom Transactional Widget. */
	public static final int divider_bottom_transactional_widget = 2131296349;

}
