/*
 * Holds int identifiers for drawables as public static final fields that callers read by name,
 * with no methods or instance state. Fields given a literal at declaration are compile-time
 * constants inlined into callers. The blank finals are each assigned once by the static block at
 * the end, which runs when the class is first initialized.
 */
package com.melvero.mca.go;

/**
 * DrawableIds.java
 * 
 * Constant IDs for reading common drawables.
 */
public final class DrawableIds {

	/**
	 * Literal-initialized, so callers compile in 2130837518 directly. A changed value here reaches
	 * them only after they are recompiled.
	 */
	public static final int bg_splash = 2130837518;
    public static final int error_player_icon = 2130837534;
    public static final int error_webview_icon = 2130837535;
    /**
     * Blank final assigned 2130837515 in the static block. Because of that, it cannot be a switch
     * case label, and reading it initializes DrawableIds first.
     */
    public static final int background_tab;
    public static final int background_just_aired = 2130837511;
    public static final int background_livearea_upcoming = 2130837513;
    /**
     * arrow_down at 2130837504 is the lowest value in the class, and arrow_up follows at
     * 2130837505.
     */
    public static final int arrow_down = 2130837504;
    public static final int arrow_up = 2130837505;
    public static final int ticket = 2130837577;
    public static final int tv_icon;
    public static final int grid_icon = 2130837537;
    public static final int list_icon = 2130837541;
    public static final int drawer_shadow;
    public static final int play = 2130837564;
    public static final int logout = 2130837558;
    public static final int non_subscribed_icon;
    public static final int warning;
    public static final int rec_pending = 2130837569;
    public static final int background_livearea_onnow;
    public static final int play_controls;
    public static final int recording;
    public static final int background_primary_button = 2130837514;
    public static final int background_transactional = 2130837516;
    public static final int background_transactional_img = 2130837517;
    public static final int ic_drawer;
    public static final int overlay_livearea = 2130837562;
    public static final int previous_item = 2130837566;
    public static final int close_icon = 2130837524;
    public static final int next_item = 2130837559;
    public static final int pause;
    public static final int volume_control;
    public static final int volume_control_mute;
    public static final int button_shape_on = 2130837521;
    public static final int button_shape_off = 2130837520;
    public static final int search_nocontent = 2130837571;
    public static final int seek_bar_thumb = 2130837572;
    public static final int shape_circle = 2130837573;
    public static final int open_fullscreen;
    public static final int close_fullscreen;
    public static final int custom_thumb_state_selected = 2130837530;
    public static final int custom_thumb_state_default = 2130837528;
    public static final int custom_seek_bar = 2130837527;
    public static final int custom_progress_bar_player = 2130837526;
    public static final int subtitles;
    public static final int rec;
    public static final int rec_cancel;
    public static final int custom_thumb_state_pressed = 2130837529;
    /**
     * Assigned 2130837542 in the static block, one below loading_01.
     */
    public static final int loading;
    public static final int ic_launcher = 2130837539;
    public static final int dialog_shape = 2130837531;
    public static final int button_date_dialog_shape = 2130837519;
    public static final int text_button_date_dialog_shape = 2130837576;
    public static final int audio;
    public static final int edittext_shape = 2130837533;
    public static final int login_img = 2130837555;
    public static final int login_txt = 2130837556;
    public static final int info_icon = 2130837540;
    public static final int show_all_icon = 2130837574;
    public static final int logo_movistar = 2130837557;
    public static final int background_channel_item = 2130837508;
    public static final int check = 2130837522;
    public static final int background_item_menu = 2130837510;
    public static final int background_button_detail_dialog = 2130837507; 
    public static final int flecha_menu = 2130837536; 
    public static final int custom_progress_bar = 2130837525;
    /**
     * The numbered loading fields rise by exactly one each, from 2130837543 for loading_01 to
     * 2130837554 for loading_12. Adding a thirteenth entry would collide numerically with
     * login_img at 2130837555.
     */
    public static final int loading_01 = 2130837543;
    public static final int loading_02 = 2130837544;
    public static final int loading_03 = 2130837545;
    public static final int loading_04 = 2130837546;
    public static final int loading_05 = 2130837547;
    public static final int loading_06 = 2130837548;
    public static final int loading_07 = 2130837549;
    public static final int loading_08 = 2130837550;
    public static final int loading_09 = 2130837551;
    public static final int loading_10 = 2130837552;
    public static final int loading_11 = 2130837553;
    public static final int loading_12 = 2130837554;
    /**
     * At 2130837509, this value lies between background_channel_item at 2130837508 and
     * background_item_menu at 2130837510.
     */
    public static final int background_item_epg_list = 2130837509;

    static {
        // Runs once at class initialization. Assignments follow alphabetical order of field name,
        // and each blank final above must be assigned here exactly once or compilation fails.
        audio = 2130837506;
        background_livearea_onnow = 2130837512;
        background_tab = 2130837515;
        close_fullscreen = 2130837523;
        drawer_shadow = 2130837532;
        ic_drawer = 2130837538;
        loading = 2130837542;
        non_subscribed_icon = 2130837560;
        open_fullscreen = 2130837561;
        pause = 2130837563;
        play_controls = 2130837565;
        rec = 2130837567;
        rec_cancel = 2130837568;
        recording = 2130837570;
        subtitles = 2130837575;
        tv_icon = 2130837578;
        volume_control = 2130837579;
        volume_control_mute = 2130837580;
        // warning receives 2130837581, the highest value in the class, two above the
        // volume_control literal assigned at 2130837579.
        warning = 2130837581;
    }
}
