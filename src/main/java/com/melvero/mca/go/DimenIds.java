/*
 * Holds int identifiers for dimension values as public static final fields that other code reads
 * by name. The class has no methods and no instance state. Most fields get a literal at their
 * declaration, which makes them compile-time constants that are copied into each caller's class
 * file. The rest are declared blank and are each assigned once by the static block at the end,
 * when the class is first initialized. A changed literal value reaches a caller only after that
 * caller is recompiled.
 */
package com.melvero.mca.go;

/**
 * DimenIds.java
 * 
 * Constant IDs for reading common dimensions.
 */
public final class DimenIds {

    /**
     * Declared without a value, so Java requires the static block below to assign it exactly once.
     * A field like this is not a constant expression. It cannot be used as a switch case label or
     * an annotation value, and reading it makes the JVM initialize DimenIds first.
     */
    public static final int scroll_duration_factor;
    /**
     * Initialized with a literal, so this is a compile-time constant. A caller that reads it
     * compiles to the number 2131427329 directly and does not need DimenIds loaded at run time.
     */
    public static final int textsize_title_action_bar = 2131427329;
    public static final int textsize_text_button_timeline = 2131427331;
    /**
     * Declaration order does not follow numeric order. textsize_title_timeline is 2131427330,
     * which lies between the action bar value 2131427329 above and the button timeline value
     * 2131427331.
     */
    public static final int textsize_title_timeline = 2131427330;
    /**
     * Its value 2131427410 sits with the player control entries further down, between
     * padding_button_player_control at 2131427409 and size_selection_seek_bar_player_control at
     * 2131427411, not with the text sizes around it.
     */
    public static final int height_seek_bar_player_control = 2131427410;
    public static final int textsize_title_item_channel_list = 2131427332;
    public static final int textsize_title_miniguide = 2131427333;
    /**
     * Set to 2131427334 in the static block, which fills the gap between textsize_title_miniguide
     * at 2131427333 and textsize_title_recomended_on_now at 2131427335.
     */
    public static final int textsize_description_miniguide;
    public static final int textsize_title_recomended_on_now = 2131427335;
    public static final int textsize_title_cover_on_now = 2131427336;
    public static final int textsize_title_item_menu_primary = 2131427337;
    public static final int textsize_title_item_menu_secondary = 2131427338;
    /**
     * Set to 2131427339 in the static block, between the secondary menu title at 2131427338 and
     * the logout title at 2131427340.
     */
    public static final int textsize_decorator_pager_sliding_tab_strip;
    public static final int textsize_title_logout_item_menu = 2131427340;
    public static final int textsize_form_login = 2131427341;
    /**
     * These three blank finals receive 2131427342, 2131427343 and 2131427344 in the static block.
     * That places them between textsize_form_login at 2131427341 and the player quality text size
     * at 2131427345.
     */
    public static final int textsize_unavailable_image_live;
    public static final int textsize_unavailable_image_cover_portrait;
    public static final int textsize_unavailable_image_cover_landscape;
    public static final int textsize_quality_player_controls_live_area = 2131427345;
    public static final int textsize_time_player_controls_live_area = 2131427346;
    public static final int textsize_description_player_error = 2131427347;
    public static final int textsize_retry_question_player_error = 2131427348;
    /**
     * Receives 2131427349 in the static block. The values 2131427350 to 2131427355 that follow it
     * numerically belong to the EPG text sizes declared further down.
     */
    public static final int textsize_popover;
    public static final int textsize_title_info_not_available_dialog = 2131427357;
    /**
     * Set to 2131427356 in the static block, one below the info-not-available title at 2131427357,
     * even though it is declared after that field.
     */
    public static final int textsize_title_detail_dialog;
    public static final int textsize_title_channel_detail_dialog = 2131427358;
    public static final int textsize_detail_dialog = 2131427359;
    public static final int textsize_button_detail_dialog = 2131427360;
    public static final int textsize_title_transactional_cover = 2131427363;
    /**
     * At 2131427361, textsize_subtitles sits numerically between the detail dialog button at
     * 2131427360 and the expiration text at 2131427362.
     */
    public static final int textsize_subtitles = 2131427361;
    public static final int textsize_expiration_transactional_cover = 2131427362;
    public static final int textsize_duration_genre_transactional_cover = 2131427364;
    public static final int textsize_recomendations_error_on_now = 2131427365;
    public static final int textsize_error_search = 2131427366;
    /**
     * The search and date dialog text sizes take 2131427367 to 2131427370 in a different order
     * from their declarations. For example, the day size 2131427367 is declared after the month
     * size 2131427368.
     */
    public static final int textsize_time_miniguide_search = 2131427370;
    public static final int textsize_month_date_dialog = 2131427368;
    public static final int textsize_day_date_dialog = 2131427367;
    public static final int textsize_title_miniguide_search = 2131427369;
    /**
     * At 2131427428, this is one below margin_bottom_library_error_icon at 2131427429, which is
     * declared later.
     */
    public static final int textsize_library_error = 2131427428;
    public static final int textsize_return_to_live_epg_filters = 2131427351;
    public static final int textsize_epg_filters = 2131427350;
    public static final int textsize_title_epg_list = 2131427352;
    public static final int textsize_description_epg_list = 2131427353;
    public static final int textsize_time_epg_list = 2131427354;
    public static final int textsize_header_item_epg_list = 2131427355;
    public static final int textsize_show_me_all_livearea = 2131427475;
    public static final int textsize_title_form_login = 2131427476;
    public static final int textsize_title_livearea = 2131427474;
    /**
     * Both blank finals are set in the static block: 2131427473 here and 2131427469 for
     * horizontal_spacing_search. Together with vertical_spacing_search at 2131427470, the search
     * spacings are not contiguous.
     */
    public static final int margin_search_loading_icon;
    public static final int horizontal_spacing_search;
    public static final int vertical_spacing_search = 2131427470;
    public static final int margin_bottom_library_error_icon = 2131427429;
    public static final int height_epg_filters = 2131427431;
    public static final int height_return_to_live_epg_filters = 2131427432;
    public static final int height_epg_filters_buttons = 2131427433;
    public static final int padding_next_previous_item_epg_filters = 2131427434;
    public static final int padding_layout_image_epg_filters = 2131427435;
    public static final int height_decorator_pager_sliding_tab_strip = 2131427430;
    /**
     * The popover entries take 2131427422 to 2131427427, declared in the order 426, 425, 422, 423,
     * 424, 427 rather than ascending.
     */
    public static final int height_header_popover = 2131427426;
    public static final int height_item_popover = 2131427425;
    public static final int padding_left_item_popover = 2131427422;
    public static final int padding_left_header_popover = 2131427423;
    public static final int padding_right_item_image_popover = 2131427424;
    public static final int padding_button_popover = 2131427427;
    public static final int size_loading = 2131427421;
    /**
     * Set to 2131427420 in the static block, one below gradient_radius_live_area at 2131427419.
     */
    public static final int padding_cover_wrapper;
    public static final int margin_top_title_transactional_cover_on_now = 2131427387;
    public static final int margin_top_title_cover_on_now = 2131427388;
    public static final int margin_top_image_cover_on_now = 2131427389;
    public static final int padding_right_cover_on_now = 2131427390;
    public static final int margin_bottom_cover_on_now;
    public static final int gradient_radius_live_area = 2131427419;
    public static final int height_miniguide_on_now = 2131427394;
    /**
     * The miniguide image fields run from 2131427395 for size_image_miniguide_on_now to 2131427398
     * for the right margin. Only the right margin is a literal here; the other three are assigned
     * in the static block.
     */
    public static final int size_image_miniguide_on_now;
    public static final int size_image_miniguide_player;
    public static final int margin_left_image_miniguide_on_now;
    public static final int margin_right_image_miniguide_on_now = 2131427398;
    public static final int padding_left_text_miniguide_on_now;
    public static final int lineheight_reduce_title_miniguide = 2131427399;
    public static final int height_timeline = 2131427402;
    public static final int padding_close_button_timeline = 2131427401;
    public static final int padding_right_button_timeline = 2131427403;
    public static final int padding_between_button_and_caret_timeline = 2131427404;
    public static final int padding_exterior_button_timeline = 2131427405;
    /**
     * Set to 2131427406 in the static block, just below padding_player_controls at 2131427407.
     */
    public static final int height_player_controls;
    public static final int padding_player_controls = 2131427407;
    public static final int margin_seek_player_controls = 2131427408;
    public static final int padding_button_player_control = 2131427409;
    public static final int size_selection_seek_bar_player_control = 2131427411;
    public static final int margin_top_description_player_error = 2131427412;
    public static final int padding_left_right_player_subtitle = 2131427413;
    public static final int padding_top_bottom_player_subtitle = 2131427414;
    public static final int height_channel_item = 2131427416;
    /**
     * Both blank finals in this group are assigned in the static block: 2131427417 for the editors
     * picks padding and 2131427415 for the channel list divider.
     */
    public static final int padding_top_editors_picks_recommended_on_now;
    public static final int height_divider_channellist;
    public static final int padding_lateral_on_now = 2131427418;
    public static final int lineheight_reduce_title_recommended_on_now = 2131427392;
    public static final int height_recommended_error_on_now;
    public static final int margin_right_recording_epg_list = 2131427444;
    public static final int margin_age_rating_cover_epg = 2131427446;
    public static final int height_progress_bar_cover_epg;
    public static final int padding_dialog = 2131427447;
    public static final int size_channel_detail_dialog = 2131427448;
    public static final int margin_channel_detail_dialog = 2131427449;
    public static final int margin_top_title_detail_dialog = 2131427450;
    public static final int margin_top_description_detail_dialog = 2131427451;
    public static final int margin_bottom_description_detail_dialog = 2131427452;
    public static final int margin_bottom_title_detail_dialog = 2131427453;
    /**
     * The detail dialog group runs from 2131427454 for this blank final through padding_close at
     * 2131427455 and drawable_padding at 2131427456 to marging_right_recording_detail_dialog at
     * 2131427457.
     */
    public static final int height_button_detail_dialog;
    public static final int drawable_padding_button_detail_dialog = 2131427456;
    public static final int margin_bottom_image_search_error = 2131427472;
    public static final int height_expiration_label_transactional_cover = 2131427461;
    public static final int marging_right_recording_detail_dialog;
    public static final int padding_close_detail_dialog = 2131427455;
    public static final int padding_no_info_available_detail_dialog = 2131427458;
    public static final int padding_left_transactional_cover_header_on_now = 2131427462;
    public static final int padding_top_transactional_cover = 2131427460;
    public static final int padding_left_right_transactional_cover = 2131427459;
    public static final int padding_transactional_widget = 2131427463;
    public static final int padding_left_right_date_dialog = 2131427464;
    public static final int padding_top_date_dialog = 2131427465;
    public static final int padding_top_miniguide_search = 2131427467;
    public static final int padding_left_right_miniguide_search = 2131427466;
    public static final int padding_bottom_miniguide_search = 2131427468;
    public static final int padding_top_search_error = 2131427471;
    /**
     * The login form paddings and margin occupy 2131427371 to 2131427377, declared out of numeric
     * order.
     */
    public static final int padding_bottom_form_login = 2131427375;
    public static final int padding_top_form_login = 2131427371;
    public static final int padding_top_form_texts_login = 2131427373;
    public static final int padding_right_form_login = 2131427372;
    public static final int padding_left_form_login = 2131427374;
    public static final int padding_item_form_login = 2131427376;
    public static final int margin_item_form_login = 2131427377;
    public static final int height_item_menu = 2131427378;
    public static final int width_item_menu = 2131427379;
    public static final int padding_left_item_menu_primary = 2131427380;
    public static final int padding_left_item_menu_secondary = 2131427381;
    public static final int padding_right_item_menu = 2131427382;
    public static final int padding_bottom_item_menu_footer = 2131427385;
    public static final int height_divider_menu = 2131427383;
    public static final int margin_reduce_left_drawer = 2131427384;
    public static final int padding_between_arrow_and_text_menu_secondary = 2131427386;
    public static final int padding_top_title_livearea = 2131427482;
    public static final int padding_bottom_title_livearea = 2131427483;
    /**
     * Assigned 2131427484 in the static block, with height_miniguide_livearea_mobile at
     * 2131427485. padding_between_text_livearea_mobile follows at 2131427486 as a literal.
     */
    public static final int padding_viewpager_livearea;
    public static final int height_miniguide_livearea_mobile;
    public static final int padding_between_text_livearea_mobile = 2131427486;
    public static final int height_fields_form_login = 2131427478;
    public static final int height_links_form_login = 2131427477;
    public static final int height_title_form_login = 2131427479;
    public static final int padding_fields_form_login = 2131427480;
    public static final int padding_left_right_form_login = 2131427481;
    /**
     * Set to 2131427436 in the static block. The vertical EPG list header height is 2131427437 and
     * padding_bottom_item_vertical_epg_list is 2131427442.
     */
    public static final int height_item_vertical_epg_list;
    public static final int size_channel_item_epg_list = 2131427439;
    public static final int width_channel_item_epg_list = 2131427438;
    public static final int padding_epg_list = 2131427441;
    public static final int padding_text_epg_list = 2131427440;
    public static final int padding_right_item_horizontal_epg_list = 2131427443;
    public static final int padding_bottom_item_vertical_epg_list;
    public static final int height_header_item_vertical_epg_list = 2131427437;

    static {
        // Runs once, when DimenIds is initialized and before any blank final above can be read.
        // The assignments are in alphabetical order of field name, and since each is a plain
        // literal their order has no effect on the result. Adding a blank final without an
        // assignment here, or assigning one twice, fails to compile.
        height_button_detail_dialog = 2131427454;
        height_divider_channellist = 2131427415;
        height_item_vertical_epg_list = 2131427436;
        height_miniguide_livearea_mobile = 2131427485;
        height_player_controls = 2131427406;
        height_progress_bar_cover_epg = 2131427445;
        height_recommended_error_on_now = 2131427393;
        horizontal_spacing_search = 2131427469;
        margin_bottom_cover_on_now = 2131427391;
        margin_left_image_miniguide_on_now = 2131427397;
        margin_search_loading_icon = 2131427473;
        marging_right_recording_detail_dialog = 2131427457;
        padding_bottom_item_vertical_epg_list = 2131427442;
        padding_cover_wrapper = 2131427420;
        padding_left_text_miniguide_on_now = 2131427400;
        padding_top_editors_picks_recommended_on_now = 2131427417;
        padding_viewpager_livearea = 2131427484;
        // At 2131427328, scroll_duration_factor has the lowest value in the class, one below
        // textsize_title_action_bar.
        scroll_duration_factor = 2131427328;
        size_image_miniguide_on_now = 2131427395;
        size_image_miniguide_player = 2131427396;
        textsize_decorator_pager_sliding_tab_strip = 2131427339;
        textsize_description_miniguide = 2131427334;
        textsize_popover = 2131427349;
        textsize_title_detail_dialog = 2131427356;
        textsize_unavailable_image_cover_landscape = 2131427344;
        textsize_unavailable_image_cover_portrait = 2131427343;
        // Of the three unavailable-image text sizes, this one has the lowest value, 2131427342,
        // even though it is assigned last.
        textsize_unavailable_image_live = 2131427342;
    }
}
