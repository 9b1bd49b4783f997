/*
 * Provides a flat table of int constants that other code reads as ViewIds followed by the field
 * name, with no logic and no state. The class is final with no declared constructor, so it cannot
 * be extended but still has the default public constructor. Its 224 values lie between 2131492864
 * (channel_id) and 2131493087 (item_search), and the source lists them neither by value nor by
 * name, so finding neighbouring ids means searching by number. As compile-time constants they are
 * copied into each using class and can serve as switch case labels, and a changed value reaches
 * callers only when they are recompiled.
 */
package com.melvero.mca.go;

/**
 * Convenience class to access view ids.
 *
 */
public final class ViewIds {

    /**
     * vod_player (2131492910) is a separate value from vod_player_user_interface (2131492912), and
     * live_player (2131492901) likewise differs from live_player_user_interface (2131492905); the
     * names differ only by suffix, so check which one a caller needs before changing either.
     */
    public static final int vod_player =  2131492910;
    public static final int just_aired_play =  2131492994;
    public static final int just_aired_cover =  2131492993;
    /**
     * The four upper-case names HOME, PLAYER, LIVE and SPLASH take the consecutive values
     * 2131492866 to 2131492869. They follow directly after channel_id (2131492864) and
     * channel_view_holder (2131492865), the two lowest values in the class. They are scattered
     * through the source, so their shared run shows only in the numbers.
     */
    public static final int HOME =  2131492866;
    /**
     * webview, webview_loading, webview_error, webview_can_not_load and webview_try_again_link
     * hold the consecutive values 2131492918 to 2131492922, though the source lists them apart.
     */
    public static final int webview =  2131492918;
    public static final int scrollview_login =  2131492876;
    public static final int container_menu =  2131492872;
    public static final int linearlayout_vertical_item_epg_list =  2131492937;
    public static final int player_footer_linearlayout =  2131493022;
    public static final int checkbox =  2131492954;
    public static final int live_player_user_interface =  2131492905;
    public static final int title_cover =  2131492957;
    public static final int button_play_cover_epg =  2131492985;
    public static final int button_close_detail_dialog =  2131492897;
    public static final int webview_loading =  2131492919;
    public static final int text_livearea =  2131492996;
    public static final int framelayout_watched =  2131493078;
    public static final int linearlayout_login =  2131492879;
    public static final int button_ok_login =  2131492882;
    public static final int channel_id =  2131492864;
    public static final int loading_upcoming =  2131493011;
    public static final int text_subtitle_player =  2131492911;
    public static final int divider_see_all_livearea =  2131492997;
    public static final int search_error =  2131493051;
    public static final int text_select_day_date_dialog =  2131492886;
    /**
     * Error areas share a pattern of consecutive values: the _layout id, then the bare _error id,
     * then the _link id. For recommendations these are 2131493046, 2131493047 and 2131493048. The
     * transactional, watched and editor_picks ids follow the same order. Search inserts
     * search_error_image (2131493050) between search_error_layout (2131493049) and search_error
     * (2131493051).
     */
    public static final int recommendations_error_layout =  2131493046;
    public static final int transactional_error =  2131493076;
    public static final int progress_bar_cover_epg =  2131492983;
    /**
     * recommendations_loading sits one below recommendations_error_layout, and watched_loading and
     * editor_picks_loading do the same for their areas. transactional_loading (2131493067) is
     * instead eight below transactional_error_layout (2131493075).
     */
    public static final int recommendations_loading =  2131493045;
    public static final int channel_view_holder =  2131492865;
    public static final int scroller =  2131493034;
    public static final int list_channel =  2131492907;
    public static final int progress_bar_livearea =  2131492947;
    public static final int transactional_loading =  2131493067;
    public static final int button_left_timeline =  2131493057;
    public static final int expiration_time_transactional_cover =  2131493071;
    public static final int viewpager_epg_list =  2131492940;
    public static final int view_fake_footer_detail_dialog =  2131492967;
    public static final int shadow_detail_dialog =  2131492898;
    public static final int tracks =  2131493035;
    public static final int text_time_miniguide_search =  2131493021;
    public static final int viewpager_day_picker_date_dialog =  2131492888;
    public static final int webview_error =  2131492920;
    public static final int text_description_player_error =  2131493032;
    public static final int row_most_viewed =  2131493042;
    public static final int button_return_to_live_epg_filter =  2131492990;
    public static final int background_now =  2131493002;
    public static final int transactional_error_layout =  2131493075;
    public static final int image_livearea =  2131492945;
    public static final int gridview_search =  2131492914;
    public static final int webview_try_again_link =  2131492922;
    public static final int time_picker_date_dialog =  2131492891;
    public static final int editor_picks_error_layout =  2131492978;
    /**
     * LayoutIds also declares widget_miniguide, as 2130903080 rather than this 2131492908. The
     * same name clash holds for widget_epg_cover, widget_timeline, widget_livearea_error,
     * widget_player_error and widget_player_loading. Both are plain ints, so the compiler cannot
     * tell when one class's constant is passed where the other's belongs.
     */
    public static final int widget_miniguide =  2131492908;
    public static final int text_description_miniguide =  2131493015;
    public static final int edittext_username_login =  2131492880;
    public static final int item_search =  2131493087;
    public static final int viewpager_livearea =  2131492999;
    public static final int recommendations_error =  2131493047;
    public static final int live_player =  2131492901;
    public static final int tabs =  2131493054;
    public static final int loading_epg =  2131492916;
    public static final int title_button_rec_detail_dialog =  2131492971;
    public static final int text_link_livearea =  2131492949;
    public static final int text_not_available_info_detail_dialog =  2131492973;
    public static final int text_day_day_list =  2131492928;
    public static final int layout_widget_transactional_cover =  2131493068;
    public static final int date_picker_popover =  2131492952;
    public static final int button_play_livearea =  2131492946;
    public static final int text_see_all_livearea =  2131492998;
    public static final int text_title_miniguide_search =  2131493018;
    public static final int widget_miniguide_search_live =  2131492951;
    public static final int row_transactional =  2131493066;
    public static final int webview_can_not_load =  2131492921;
    public static final int widget_timeline =  2131493007;
    /**
     * viewpager (2131493055), vp_pager (2131493053), viewpager_livearea (2131492999),
     * viewpager_epg_list (2131492940) and viewpager_day_picker_date_dialog (2131492888) are all
     * different numbers. Picking the wrong one of these similar names still compiles but yields a
     * different id.
     */
    public static final int viewpager =  2131493055;
    public static final int text_timeline =  2131493060;
    public static final int icon_popover =  2131492924;
    public static final int wrapper_viewpager =  2131493006;
    public static final int drawer_layout =  2131492870;
    public static final int linearlayout_date_dialog =  2131492885;
    public static final int item_logout =  2131492874;
    public static final int linearlayout_recommendations_container =  2131493038;
    public static final int linearlayout_cover =  2131492955;
    public static final int left_drawer =  2131492873;
    public static final int row_watched =  2131493081;
    public static final int button_right_timeline =  2131493061;
    /**
     * The _detail_dialog ids fall in two runs. framelayout_detail_dialog through
     * shadow_detail_dialog hold 2131492895 to 2131492898. image_channel_detail_dialog through
     * text_try_again_detail_dialog hold 2131492958 to 2131492974.
     */
    public static final int text_title_detail_dialog =  2131492962;
    public static final int transactional_error_link =  2131493077;
    public static final int video_view =  2131492903;
    public static final int image_cover =  2131492956;
    public static final int vp_pager =  2131493053;
    public static final int watched_error =  2131493084;
    public static final int text_header_popover =  2131492943;
    public static final int framelayout_day_list =  2131492927;
    public static final int text_channel_name =  2131492926;
    public static final int epgfilter_linearlayout =  2131492986;
    public static final int button_rec_detail_dialog =  2131492969;
    public static final int timeline_linearlayout =  2131493056;
    public static final int image_channel_epg_list =  2131492939;
    public static final int widget_player_controls =  2131492909;
    public static final int player_error_linearlayout =  2131493031;
    public static final int framelayout_detail_dialog =  2131492895;
    public static final int image_age_rating_cover_epg =  2131492984;
    public static final int loading_livearea =  2131493001;
    public static final int image_recording_detail_dialog =  2131492964;
    public static final int button_select_time_epg_filter =  2131492988;
    public static final int widget_livearea_error =  2131493000;
    public static final int text_channel_num_detail_dialog =  2131492960;
    public static final int primetime_action =  2131492893;
    public static final int text_description_detail_dialog =  2131492966;
    public static final int close_button_miniguide =  2131493016;
    public static final int linearlayout_not_available_info_detail_dialog =  2131492972;
    public static final int search_error_link =  2131493052;
    public static final int upcoming_cover =  2131493009;
    public static final int progress_bar_timeline =  2131493059;
    public static final int editor_picks_error_link =  2131492980;
    public static final int linearlayout_item_search_live =  2131492950;
    public static final int item_searchable =  2131493086;
    public static final int arrow_down =  2131493037;
    public static final int row_most_rated =  2131493044;
    public static final int arrow_up =  2131493036;
    public static final int text_item_menu =  2131492875;
    public static final int time_picker_popover =  2131492953;
    public static final int edittext_password_login =  2131492881;
    public static final int widget_epg_cover =  2131492931;
    public static final int search_error_image =  2131493050;
    public static final int loading_search =  2131492913;
    public static final int duration_transactional_cover =  2131493074;
    public static final int text_time_epg_list =  2131492936;
    public static final int text_serie_detail_dialog =  2131492963;
    public static final int widget_epg_cover_detail_dialog =  2131492961;
    public static final int watched_error_link =  2131493085;
    public static final int image_recording_epg_list =  2131492935;
    public static final int loading_live =  2131493005;
    public static final int text_month_day_list =  2131492929;
    public static final int image_cover_epg =  2131492982;
    public static final int editor_picks_loading =  2131492977;
    public static final int text_select_time_date_dialog =  2131492890;
    public static final int image_transactional_cover =  2131493069;
    public static final int info_button_miniguide =  2131493017;
    public static final int view_login_activity =  2131492877;
    public static final int genre_transactional_cover =  2131493073;
    /**
     * row_editor_pics and row_editor_pics_container use the spelling pics, unlike the editor_picks
     * ids, so a text search for one spelling misses the other. Their values 2131492976 and
     * 2131492975 join editor_picks_loading and the three editor_picks error ids into the unbroken
     * run 2131492975 to 2131492980.
     */
    public static final int row_editor_pics =  2131492976;
    public static final int row_editor_pics_container =  2131492975;
    public static final int circle_day_list =  2131492887;
    public static final int overlay_upcoming =  2131493010;
    public static final int image_channel_search =  2131493019;
    public static final int SPLASH =  2131492869;
    public static final int PLAYER =  2131492867;
    public static final int wrapper_epg_filter =  2131492917;
    public static final int title_action_popover =  2131492923;
    public static final int loading_view =  2131492878;
    public static final int text_retry_question_player_error =  2131493033;
    public static final int image_channel_detail_dialog =  2131492958;
    public static final int watched_error_layout =  2131493083;
    public static final int content_fragment =  2131492871;
    public static final int linearlayout_time_picker_date_dialog =  2131492889;
    public static final int widget_player_loading =  2131492904;
    public static final int image_channel_icon =  2131492925;
    public static final int title_transactional_cover =  2131493072;
    public static final int editor_picks_error =  2131492979;
    public static final int title_channel_detail_dialog =  2131492959;
    public static final int text_title_epg_list =  2131492933;
    public static final int link_lost_password_login =  2131492884;
    public static final int title_header_item_epg_list =  2131492942;
    public static final int image_recording_search =  2131493020;
    public static final int search_error_layout =  2131493049;
    public static final int linearlayout_vertical_header_item_epg_list =  2131492941;
    public static final int overlay_now =  2131493003;
    public static final int link_register_login =  2131492883;
    public static final int title_watched =  2131493080;
    public static final int recommendations_error_link =  2131493048;
    public static final int linearlayout_transactional_cover =  2131493070;
    public static final int title_for_you =  2131493039;
    public static final int title_action_bar =  2131493062;
    public static final int live_area =  2131492995;
    public static final int linearlayout_item_epg_list =  2131492930;
    public static final int image_channel_miniguide =  2131493013;
    public static final int text_subtitle_epg_list =  2131492934;
    /**
     * Most player_controls_ ids form the run 2131493023 to 2131493030: start time text, progress
     * bar, end time text, volume button, quality text, playback button, seek bar and subtitles
     * button. player_controls_full_screen_button is 2131492989, well outside that run, so a range
     * check over the run does not cover it.
     */
    public static final int player_controls_seek_bar =  2131493029;
    public static final int title_most_viewed =  2131493041;
    public static final int player_controls_playback_button =  2131493028;
    public static final int scrollview_recommendations =  2131492900;
    public static final int linearlayout_watched_container =  2131493079;
    public static final int title_most_rated =  2131493043;
    public static final int linearlayout_transactional =  2131493063;
    public static final int text_all_you_can_see_epg_filter =  2131492987;
    public static final int watched_loading =  2131493082;
    public static final int linearlayout_footer_detail_dialog =  2131492968;
    public static final int LIVE =  2131492868;
    public static final int accept_action =  2131492894;
    public static final int button_channel_epg_list =  2131492938;
    public static final int framelayout_cover_epg =  2131492981;
    public static final int icon_livearea_error =  2131492991;
    public static final int image_button_rec_detail_dialog =  2131492970;
    public static final int linearlayout_detail_dialog =  2131492896;
    public static final int linearlayout_livearea_item =  2131492944;
    public static final int linearlayout_livearea_last_item =  2131492948;
    public static final int linearlayout_transactional_container =  2131493065;
    public static final int linearlayout_upcoming_cover =  2131493008;
    public static final int listview =  2131492915;
    public static final int live_play =  2131493004;
    public static final int miniguide_relativelayout =  2131493012;
    public static final int on_now_transactional_title_text =  2131493064;
    public static final int onnow_action =  2131492892;
    public static final int playback_view =  2131492902;
    public static final int player_controls_end_time_text =  2131493025;
    public static final int player_controls_full_screen_button =  2131492989;
    public static final int player_controls_progress_bar =  2131493024;
    public static final int player_controls_quality_text =  2131493027;
    public static final int player_controls_start_time_text =  2131493023;
    public static final int player_controls_subtitles_button =  2131493030;
    public static final int player_controls_volume_button =  2131493026;
    /**
     * row_for_you (2131493040) follows title_for_you (2131493039), and the same title-then-row
     * pairing holds for most_viewed (2131493041, 2131493042) and most_rated (2131493043,
     * 2131493044). All six come right after linearlayout_recommendations_container at 2131493038.
     */
    public static final int row_for_you =  2131493040;
    public static final int text_livearea_error =  2131492992;
    public static final int text_time_detail_dialog =  2131492965;
    public static final int text_title_miniguide =  2131493014;
    public static final int text_try_again_detail_dialog =  2131492974;
    public static final int vod_player_user_interface =  2131492912;
    public static final int widget_player_error =  2131492906;
    public static final int wrapper_epg_details =  2131492932;
    public static final int wrapper_live_area =  2131492899;
    /**
     * wrapper_timeline (2131493058) lies in the run 2131493056 to 2131493061 with
     * timeline_linearlayout, button_left_timeline, progress_bar_timeline, text_timeline and
     * button_right_timeline. widget_timeline is 2131493007, outside that run.
     */
    public static final int wrapper_timeline =  2131493058;

}
