/*
 * Holds fixed int ids for the app's string resources, one public constant per string name, so code
 * can pass a name such as StringResources.loading wherever an Android string resource id is
 * expected. The class has no methods or mutable state. Each field is a static final int
 * initialised with a literal, so it is a compile-time constant that Java copies into every calling
 * class; callers must be recompiled when a value here changes. Taken together, the values cover
 * one unbroken run from 2131099648 to 2131099845 with no gaps and no repeats.
 */
package com.melvero.mca.go;

/**
 * Access to resources/values/strings.xml.
 */
public final class StringResources {
    /**
     * app_name holds the lowest id, 2131099648. The five error_ constants further down take the
     * next ids, 2131099649 to 2131099653, which is why settings_item_menu jumps to 2131099654. Two
     * names given one value would resolve to the same string, so every constant needs a value of
     * its own.
     */
    public static final int app_name                          = 2131099648;
    public static final int settings_item_menu                = 2131099654;

    /**
     * The settings block runs from 2131099655 to 2131099707. Section headings ending in _settings
     * stand alone. Every summary_/title_ pair under a heading has the summary one below its title,
     * for example summary_api_url_list 2131099656 and title_api_url_list 2131099657.
     */
    public static final int title_gvp_configuration_settings  = 2131099655;
    public static final int summary_api_url_list              = 2131099656;
    public static final int title_api_url_list                = 2131099657;
    public static final int summary_instance_id_list          = 2131099658;
    public static final int title_instance_id_list            = 2131099659;
    public static final int summary_gvp_configuration_checkbox = 2131099660;
    public static final int title_gvp_configuration_checkbox  = 2131099661;
    public static final int summary_gvp_request_limit         = 2131099662;
    public static final int title_gvp_request_limit           = 2131099663;
    public static final int summary_gvp_request_channels_limit = 2131099664;
    public static final int title_gvp_request_channels_limit  = 2131099665;
    public static final int summary_api_url_edittext          = 2131099666;
    public static final int title_api_url_edittext            = 2131099667;
    public static final int summary_instance_id_edittext      = 2131099668;
    public static final int title_instance_id_edittext        = 2131099669;
    public static final int summary_gvp_core_thread_count     = 2131099670;
    public static final int title_gvp_core_thread_count       = 2131099671;
    public static final int summary_pvr_sync_period           = 2131099672;
    public static final int title_pvr_sync_period             = 2131099673;
    public static final int summary_enable_gvp_high_load_requests_checkbox = 2131099674;
    public static final int title_enable_gvp_high_load_requests_checkbox = 2131099675;
    public static final int summary_gvprequest_connect_timeout = 2131099676;
    public static final int title_gvprequest_connect_timeout  = 2131099677;
    public static final int summary_gvprequest_read_timeout   = 2131099678;
    public static final int title_gvprequest_read_timeout     = 2131099679;
    public static final int summary_gvpmovieresumedata_connect_timeout = 2131099680;
    public static final int title_gvpmovieresumedata_connect_timeout = 2131099681;
    public static final int summary_gvpmovieresumedata_read_timeout = 2131099682;
    public static final int title_gvpmovieresumedata_read_timeout = 2131099683;
    public static final int summary_epg_slot_time             = 2131099684;
    public static final int title_epg_slot_time               = 2131099685;
    public static final int summary_epg_nonsubscribedchannels_checkbox = 2131099686;
    public static final int title_epg_nonsubscribedchannels_checkbox = 2131099687;
    /**
     * This heading sits between pairs at 2131099688. The next pair therefore starts at 2131099689
     * and still keeps the summary one below the title.
     */
    public static final int title_html5_settings              = 2131099688;
    public static final int summary_html_list                 = 2131099689;
    public static final int title_html_list                   = 2131099690;
    public static final int summary_html_checkbox             = 2131099691;
    public static final int title_html_checkbox               = 2131099692;
    public static final int summary_html_edittext             = 2131099693;
    public static final int title_html_edittext               = 2131099694;
    public static final int title_debugging_settings          = 2131099695;
    public static final int summary_log_debugging             = 2131099696;
    public static final int title_log_debugging               = 2131099697;
    public static final int title_analytics_settings          = 2131099698;
    public static final int summary_analytics_batch_size_limit = 2131099699;
    public static final int title_analytics_batch_size_limit  = 2131099700;
    public static final int summary_analytics_alarm_period    = 2131099701;
    public static final int title_analytics_alarm_period      = 2131099702;
    public static final int title_player_settings             = 2131099703;
    public static final int summary_player_watched_start_offset = 2131099704;
    public static final int title_player_watched_start_offset = 2131099705;
    public static final int summary_player_resume_end_threshold = 2131099706;
    public static final int title_player_resume_end_threshold = 2131099707;

    /**
     * Menu, drawer and shared status labels follow directly after the last settings title,
     * 2131099707, taking 2131099708 through 2131099718.
     */
    public static final int menu_mytv                         = 2131099708;
    public static final int menu_mytv_transactional           = 2131099709;
    public static final int menu_mytv_future_recordings       = 2131099710;
    public static final int menu_mytv_finished_recordings     = 2131099711;
    public static final int logout                            = 2131099712;
    public static final int drawer_open                       = 2131099713;
    public static final int drawer_close                      = 2131099714;
    public static final int now                               = 2131099715;
    public static final int all                               = 2131099716;
    public static final int generic_error_message             = 2131099717;
    public static final int loading                           = 2131099718;

    public static final int timeline_now                      = 2131099719;
    public static final int timeline_just_aired               = 2131099720;
    public static final int timeline_upcoming                 = 2131099721;

    /**
     * Titles, error texts, link labels and no-content texts for the on_now_ screens share the
     * block 2131099722 to 2131099737. Each kind of content has its own error id here, for example
     * the recommendations, transactional and watched errors at 2131099727 to 2131099729.
     */
    public static final int on_now_for_you_recomended_title   = 2131099722;
    public static final int on_now_most_viewed_recomended_title = 2131099723;
    public static final int on_now_most_rated_recomended_title = 2131099724;
    public static final int on_now_watched_title              = 2131099725;
    public static final int on_now_transactional_title        = 2131099726;
    public static final int on_now_recommendations_error      = 2131099727;
    public static final int on_now_transactional_error        = 2131099728;
    public static final int on_now_watched_error              = 2131099729;
    public static final int on_now_error_link                 = 2131099730;
    public static final int on_now_go_to_guide_link           = 2131099731;
    public static final int on_now_show_me_all_link           = 2131099732;
    public static final int on_now_there_is_no_content        = 2131099733;
    public static final int on_now_there_is_no_recommended_content = 2131099734;
    public static final int on_now_there_is_no_watched_content = 2131099735;
    public static final int on_now_there_is_no_channels       = 2131099736;
    public static final int on_now_editor_pick_without_description = 2131099737;

    /**
     * The search texts take 2131099738 to 2131099746. The no-results and error cases each come as
     * a _text/_link pair with separate ids, 2131099743 to 2131099746.
     */
    public static final int search_title                      = 2131099738;
    public static final int search_hint                       = 2131099739;
    public static final int search_title_vod                  = 2131099740;
    public static final int search_title_live                 = 2131099741;
    public static final int search_title_results              = 2131099742;
    public static final int search_no_results_text            = 2131099743;
    public static final int search_no_results_link            = 2131099744;
    public static final int search_error_text                 = 2131099745;
    public static final int search_error_link                 = 2131099746;
    
    /**
     * Dialog button labels take 2131099747 to 2131099751, ahead of the dialog titles and messages.
     * The parental pin message has three distinct ids, plain, _retry and _retry_again, at
     * 2131099756 to 2131099758.
     */
    public static final int dialog_button_ok                  = 2131099747;
    public static final int dialog_button_cancel              = 2131099748;
    public static final int dialog_button_close               = 2131099749;
    public static final int dialog_button_resume              = 2131099750;
    public static final int dialog_button_restart             = 2131099751;
    public static final int dialog_title_player_parental_pin_never_configured  = 2131099752;
    public static final int dialog_title_player_parental_pin             = 2131099753;
    public static final int dialog_message_player_mobile_connection_warning = 2131099754;
    public static final int dialog_message_player_parental_pin_never_configured   = 2131099755;
    public static final int dialog_message_player_parental_pin           = 2131099756;
    public static final int dialog_message_player_parental_pin_retry     = 2131099757;
    public static final int dialog_message_player_parental_pin_retry_again = 2131099758;
    public static final int dialog_message_player_resume_time            = 2131099759;
    public static final int dialog_connection_text                       = 2131099760;

    /**
     * Login texts fill 2131099761 to 2131099784. A _mobile variant such as
     * login_text_description_mobile is a separate id, one above its plain counterpart.
     */
    public static final int login_inputtext                   = 2131099761;
    public static final int login_pass_inputtext              = 2131099762;
    public static final int login_button_ok                   = 2131099763;
    public static final int login_text_description            = 2131099764;
    public static final int login_text_description_mobile     = 2131099765;
    public static final int login_button_register             = 2131099766;
    public static final int login_lost_password               = 2131099767;
    public static final int login_error_dialog_title          = 2131099768;
    public static final int login_warning_dialog_title        = 2131099769;
    public static final int login_empty_username_dialog_title = 2131099770;
    public static final int login_empty_pass_dialog_title     = 2131099771;
    public static final int login_registration_error_message  = 2131099772;
    public static final int login_registration_phone_message  = 2131099773;
    public static final int login_empty_pass_dialog_message   = 2131099774;
    public static final int login_empty_username_dialog_message = 2131099775;
    public static final int login_wrong_username_dialog_message = 2131099776;
    public static final int login_recover_pass_dialog_message = 2131099777;
    public static final int login_recover_pass_success_dialog_title = 2131099778;
    public static final int login_recover_pass_success_dialog_message = 2131099779;
    public static final int login_recover_pass_dialog_title   = 2131099780;
    public static final int login_recover_pass_username       = 2131099781;
    public static final int login_recover_link_pass_success_dialog_title = 2131099782;
    public static final int login_recover_link_pass_success_dialog_message = 2131099783;
    public static final int login_recover_link_pass_username  = 2131099784;

    public static final int unavailable_image_one_line         = 2131099785;
    public static final int unavailable_image_two_lines        = 2131099786;
    public static final int unavailable_info_one_line          = 2131099787;
    public static final int just_aired_info_one_line           = 2131099788;
    
    public static final int player_error_playback              = 2131099789;
    public static final int player_error_heartbeat_kickout     = 2131099790;
    public static final int player_error_retry_question        = 2131099791;
    /**
     * player_subtitles is declared before player_audio yet holds the larger id, 2131099793 against
     * 2131099792. Lookups go only by value, so reordering these lines changes nothing, but
     * swapping the numbers would swap the texts shown.
     */
    public static final int player_subtitles                   = 2131099793;
    public static final int player_audio                       = 2131099792;
    public static final int player_no_subtitles_action_item    = 2131099794;
    public static final int player_default_time                = 2131099795;
    
    public static final int player_incompatible_drm            = 2131099796;
    
    public static final int epg_filter_all_you_can_see         = 2131099797;

    /**
     * The same reversal happens here: epg_filter_return_to_live is 2131099799 and epg_filter_at is
     * 2131099798, the opposite of the declaration order.
     */
    public static final int epg_filter_return_to_live          = 2131099799;
    public static final int epg_filter_at                      = 2131099798;
    
    public static final int epg_pvr_header                     = 2131099800;
    public static final int epg_non_subscribed                 = 2131099801;
    public static final int epg_warning                        = 2131099802;
    public static final int epg_selected_time_not_available    = 2131099803;

    public static final int library_error                      = 2131099804;
    public static final int library_error_link                 = 2131099805;

	/**
	 * These ids fill the gap 2131099649 to 2131099653 right after app_name. error_no_session
	 * (2131099651) is listed after error_input_parameter (2131099652), so value order again
	 * differs from line order.
	 */
	public static final int error_internal_error               = 2131099649;
	public static final int error_session_expired              = 2131099650;
	public static final int error_input_parameter              = 2131099652;
	public static final int error_no_session                   = 2131099651;
	public static final int error_no_token                     = 2131099653;

    // REC
    public static final int detail_error_dialog_title         = 2131099806;
    /**
     * The detail_ group runs from 2131099806 (detail_error_dialog_title above) to 2131099819. Each
     * rec and cancel button has a _pending id one above it, for example detail_button_rec
     * 2131099807 and detail_button_rec_pending 2131099808.
     */
    public static final int detail_button_rec                 = 2131099807;
    public static final int detail_button_rec_pending         = 2131099808;
    public static final int detail_button_cancel              = 2131099809;
    public static final int detail_button_cancel_pending      = 2131099810;
    public static final int detail_data_not_available         = 2131099811;
    public static final int detail_data_please_try_again      = 2131099812;
    public static final int detail_only_this_episode          = 2131099813;
    public static final int detail_all_season                 = 2131099814;
    public static final int detail_cancel_season_question_title = 2131099815;
    public static final int detail_cancel_season_question     = 2131099816;
    public static final int detail_stb_alert_title            = 2131099817;
    public static final int detail_stb_alert_checkbox         = 2131099818;
    public static final int detail_alert_conflicted           = 2131099819;

	/**
	 * channel stands alone at 2131099820, between the detail_ group and the login form title.
	 */
	public static final int channel                             = 2131099820;

    /**
     * From here the constants mix the login form title, short unit words and date dialog labels.
     * They stay consecutive, 2131099821 to 2131099835, despite the uneven spacing in the source.
     */
    public static final int title_login_form     = 2131099821;
    public static final int of  		         = 2131099822;
    public static final int mins  		         = 2131099823;
    public static final int hours  		         = 2131099824;
    public static final int days =           	   2131099825;
    public static final int on_now_transactional_expiration    = 2131099826;
    public static final int rented             = 2131099827;
    public static final int date_dialog_select_day      = 2131099828;
    public static final int date_dialog_select_time     = 2131099829;
    
    /**
     * The _mobile day selector is its own id, 2131099830, not derived from date_dialog_select_day
     * at 2131099828. Code picking between them has to name the constant it wants.
     */
    public static final int date_dialog_select_day_mobile  = 2131099830;
    public static final int date_dialog_on_now = 2131099831;
    public static final int date_dialog_primetime = 2131099832;
    public static final int date_dialog_ok = 2131099833;
    public static final int utils_today = 2131099834;
    public static final int utils_tomorrow = 2131099835;
    
    // No Media Detail Info Text
    public static final int no_media_info            = 2131099836;
    
    // MyTV Menu Delete item.
    public static final int mytv_delete_menu_item     = 2131099837;
    // MyTV Future Recordings empty screen texts.
    public static final int mytv_no_content_future_recordings_title = 2131099838;
    /**
     * Each MyTV empty screen uses a title, description and button triple with consecutive ids.
     * Future recordings take 2131099838 to 2131099840 and transactional takes 2131099841 to
     * 2131099843.
     */
    public static final int mytv_no_content_future_recordings_description = 2131099839;
    public static final int mytv_no_content_future_recordings_button = 2131099840;
    // MyTV Transactional empty screen texts.
    public static final int mytv_no_content_transactional_title = 2131099841;
    public static final int mytv_no_content_transactional_description = 2131099842;
    public static final int mytv_no_content_transactional_button = 2131099843;
    
    /**
     * mytv_error_link at 2131099845 is the highest value in the file. Every value from app_name up
     * to it is already taken, so an added constant must not reuse any number in that span.
     */
    public static final int mytv_error_text = 2131099844;
    public static final int mytv_error_link = 2131099845;
}
