/*
 * Provides a flat table of named int constants that other code reads by qualified name, such as
 * LayoutIds.activity_base. The class has no methods and no state, and every field is final. The 61
 * values fill the run 2130903040 to 2130903100 with no gaps or repeats. Sorted by value, the names
 * fall in alphabetical order, from activity_base at the bottom to widget_watched_error at the top.
 * Each field is a compile-time constant, so Java copies its value into every class that uses it,
 * and a changed number reaches those classes only after they are recompiled.
 */
package com.melvero.mca.go;

/**
 * Convenience class to access layout files.
 *
 */
public final class LayoutIds {

    /**
     * The first eleven constants are not in alphabetical order, so their values jump around; from
     * activity_base onward the source follows value order. Each of the first eleven fills the gap
     * where its name would sort. For example, item_day_list is 2130903053, between
     * item_channel_list (2130903052) and item_drawer_list_primary (2130903054).
     */
    public static final int widget_miniguide =  2130903080;
    public static final int widget_epg_cover =  2130903072;
    public static final int item_action_popover =  2130903051;
    public static final int item_day_list =  2130903053;
    public static final int widget_checkbox =  2130903065;
    public static final int widget_epg_filters =  2130903073;
    public static final int widget_recommendations =  2130903087;
    public static final int widget_watched =  2130903099;
    public static final int widget_transactional =  2130903096;
    public static final int item_time_picker_popover =  2130903064;
    public static final int widget_livearea_upcoming =  2130903079;
    public static final int activity_base =  2130903040;
    public static final int activity_login =  2130903041;
    public static final int activity_login_mobile =  2130903042;
    public static final int fragment_date_dialog =  2130903043;
    public static final int fragment_detail_dialog =  2130903044;
    public static final int fragment_on_now =  2130903045;
    public static final int fragment_player_live =  2130903046;
    public static final int fragment_player_vod =  2130903047;
    public static final int fragment_search =  2130903048;
    public static final int fragment_tv_guide =  2130903049;
    public static final int fragment_webview =  2130903050;
    public static final int item_channel_list =  2130903052;
    public static final int item_drawer_list_primary =  2130903054;
    public static final int item_drawer_list_secondary =  2130903055;
    public static final int item_epg_horizontal_list =  2130903056;
    public static final int item_epg_horizontal_list_last =  2130903057;
    public static final int item_epg_vertical_list =  2130903058;
    public static final int item_header_epg_vertical_list =  2130903059;
    public static final int item_header_popover =  2130903060;
    public static final int item_livearea_list =  2130903061;
    public static final int item_livearea_list_last =  2130903062;
    public static final int item_search_live =  2130903063;
    public static final int widget_cover =  2130903066;
    public static final int widget_detail_dialog =  2130903067;
    public static final int widget_detail_dialog_footer =  2130903068;
    public static final int widget_detail_dialog_info_not_available =  2130903069;
    public static final int widget_editors_pick =  2130903070;
    public static final int widget_editors_pick_error =  2130903071;
    public static final int widget_livearea_error =  2130903074;
    public static final int widget_livearea_just_aired =  2130903075;
    public static final int widget_livearea_mobile =  2130903076;
    public static final int widget_livearea_now_live =  2130903077;
    public static final int widget_livearea_tablet =  2130903078;
    public static final int widget_miniguide_search =  2130903081;
    public static final int widget_player_controls_live =  2130903082;
    public static final int widget_player_controls_vod =  2130903083;
    public static final int widget_player_error =  2130903084;
    public static final int widget_player_loading =  2130903085;
    public static final int widget_popover =  2130903086;
    public static final int widget_recommendations_error =  2130903088;
    public static final int widget_search_error =  2130903089;
    public static final int widget_search_loading_footer =  2130903090;
    public static final int widget_smooth_viewpager =  2130903091;
    public static final int widget_smooth_viewpager_with_tabs =  2130903092;
    public static final int widget_splash_brand =  2130903093;
    /**
     * ViewIds also has widget_timeline (2131493007), along with widget_miniguide,
     * widget_epg_cover, widget_livearea_error, widget_player_error and widget_player_loading, each
     * with a different value from the one here. Both classes hold plain ints, so the compiler
     * cannot catch one class's constant used in place of the other's; qualify by class name.
     */
    public static final int widget_timeline =  2130903094;
    public static final int widget_title_action_bar =  2130903095;
    public static final int widget_transactional_cover =  2130903097;
    public static final int widget_transactional_error =  2130903098;
    public static final int widget_watched_error =  2130903100;

}
