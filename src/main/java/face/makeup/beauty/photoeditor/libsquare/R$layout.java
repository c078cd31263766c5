/*
 * Holds one compile-time int constant per layout resource. Each is an Android resource id that
 * code passes to calls such as LayoutInflater.inflate or Activity.setContentView to build a view
 * tree from the matching layout XML. The class has no state or behaviour, so callers only read its
 * static fields. All values here share the high half 0x7F0A, with the package byte 0x7F and the
 * type byte 0x0A, and differ only in their low 16-bit entry index.
 */
package face.makeup.beauty.photoeditor.libsquare;

/**
 * The class is final and has a private constructor, so it cannot be subclassed or instantiated and
 * its constants are all it offers. Each field is a static final int set from a literal, so javac
 * copies the value into every class that reads it. After a value changes here, callers compiled
 * against the old value keep the old number until they are recompiled.
 */
public final class R$layout {
    /**
     * This is the first and lowest layout id: 2131361792 is 0x7F0A0000, which means package byte
     * 0x7F, type byte 0x0A and entry index 0.
     */
    public static final int abc_action_bar_title_item = 2131361792;
    public static final int abc_action_bar_up_container = 2131361793;
    public static final int abc_action_menu_item_layout = 2131361794;
    public static final int abc_action_menu_layout = 2131361795;
    public static final int abc_action_mode_bar = 2131361796;
    public static final int abc_action_mode_close_item_material = 2131361797;
    public static final int abc_activity_chooser_view = 2131361798;
    public static final int abc_activity_chooser_view_list_item = 2131361799;
    /**
     * Values are not consecutive: 2131361799 (index 7) is followed by 2131361802 (index 10). An id
     * therefore cannot be worked out from a field's position in this list, and code must always
     * use the named constant.
     */
    public static final int abc_activity_multi_photo_selector = 2131361802;
    public static final int abc_activity_single_photo_selector = 2131361805;
    public static final int abc_activity_square = 2131361806;
    public static final int abc_activity_vip = 2131361807;
    public static final int abc_alert_dialog_button_bar_material = 2131361808;
    public static final int abc_alert_dialog_material = 2131361809;
    public static final int abc_alert_dialog_title_material = 2131361810;
    public static final int abc_cascading_menu_item_layout = 2131361811;
    public static final int abc_crop_view = 2131361812;
    public static final int abc_dialog_downloading = 2131361813;
    public static final int abc_dialog_rate = 2131361815;
    public static final int abc_dialog_saving_no_ad = 2131361816;
    public static final int abc_dialog_title_material = 2131361817;
    public static final int abc_dilaog_back = 2131361818;
    public static final int abc_expanded_menu_layout = 2131361819;
    public static final int abc_item_adjust_list = 2131361820;
    public static final int abc_item_bg_indicator_list = 2131361821;
    public static final int abc_item_bg_list = 2131361822;
    public static final int abc_item_blur_list = 2131361823;
    public static final int abc_item_blur_type_list = 2131361824;
    public static final int abc_item_border_color_list = 2131361825;
    public static final int abc_item_bucket_list = 2131361826;
    public static final int abc_item_filter_list = 2131361827;
    public static final int abc_item_font_list = 2131361828;
    public static final int abc_item_frame_list = 2131361829;
    public static final int abc_item_glitch_list = 2131361830;
    public static final int abc_item_graffiti_color_list = 2131361831;
    public static final int abc_item_indicator_list = 2131361832;
    public static final int abc_item_leak_list = 2131361833;
    /**
     * The values jump again, by 15, from 2131361833 to 2131361848. Names and values still rise
     * together in alphabetical order, with leak sorting before multi.
     */
    public static final int abc_item_multi_photo_list = 2131361848;
    public static final int abc_item_pager = 2131361849;
    public static final int abc_item_pager_download = 2131361850;
    public static final int abc_item_photo_list = 2131361851;
    public static final int abc_item_ratio_list = 2131361852;
    public static final int abc_item_selected_photo_list = 2131361853;
    public static final int abc_item_sticker_indicator_list = 2131361854;
    public static final int abc_item_sticker_list = 2131361855;
    public static final int abc_item_vip_auto_poll = 2131361856;
    public static final int abc_layout_count_seek_bar = 2131361857;
    public static final int abc_layout_count_shadow_seek_bar = 2131361858;
    public static final int abc_layout_vip_tip = 2131361859;
    public static final int abc_list_menu_item_checkbox = 2131361860;
    public static final int abc_list_menu_item_icon = 2131361861;
    public static final int abc_list_menu_item_layout = 2131361862;
    public static final int abc_list_menu_item_radio = 2131361863;
    public static final int abc_popup_menu_header_item_layout = 2131361864;
    public static final int abc_popup_menu_item_layout = 2131361865;
    public static final int abc_screen_content_include = 2131361866;
    public static final int abc_screen_simple = 2131361867;
    public static final int abc_screen_simple_overlay_action_mode = 2131361868;
    public static final int abc_screen_toolbar = 2131361869;
    public static final int abc_search_dropdown_item_icons_2line = 2131361870;
    public static final int abc_search_view = 2131361871;
    public static final int abc_select_dialog_material = 2131361872;
    public static final int abc_tooltip = 2131361873;
    public static final int abc_view_adjust = 2131361874;
    public static final int abc_view_adjust_color = 2131361875;
    public static final int abc_view_adjust_shadow = 2131361876;
    public static final int abc_view_colorgallery = 2131361877;
    public static final int abc_view_cut = 2131361878;
    public static final int abc_view_edit_text = 2131361879;
    public static final int abc_view_func_bg = 2131361880;
    public static final int abc_view_func_blur = 2131361881;
    public static final int abc_view_func_border = 2131361882;
    public static final int abc_view_func_filter = 2131361883;
    public static final int abc_view_func_frame = 2131361884;
    public static final int abc_view_func_glitch = 2131361885;
    public static final int abc_view_func_graffiti = 2131361886;
    public static final int abc_view_func_ratio = 2131361887;
    public static final int abc_view_func_square_adjust = 2131361888;
    public static final int abc_view_func_square_edit = 2131361889;
    public static final int abc_view_func_sticker = 2131361890;
    /**
     * This value is 23 past the previous one (2131361913 against 2131361890), so even neighbours
     * in name order can be far apart in value.
     */
    public static final int abc_view_square_bottom_bar = 2131361913;
    /**
     * Names without the abc_ prefix carry the same 0x7F0A high half, so a name prefix marks no
     * separate range of ids.
     */
    public static final int admob_empty_layout = 2131361914;
    public static final int browser_actions_context_menu_page = 2131361915;
    public static final int browser_actions_context_menu_row = 2131361916;
    public static final int custom_dialog = 2131361917;
    public static final int notification_action = 2131361918;
    public static final int notification_action_tombstone = 2131361919;
    public static final int notification_media_action = 2131361920;
    public static final int notification_media_cancel_action = 2131361921;
    public static final int notification_template_big_media = 2131361922;
    public static final int notification_template_big_media_custom = 2131361923;
    public static final int notification_template_big_media_narrow = 2131361924;
    public static final int notification_template_big_media_narrow_custom = 2131361925;
    public static final int notification_template_custom_big = 2131361926;
    public static final int notification_template_icon_group = 2131361927;
    public static final int notification_template_lines_media = 2131361928;
    public static final int notification_template_media = 2131361929;
    public static final int notification_template_media_custom = 2131361930;
    public static final int notification_template_part_chronometer = 2131361931;
    public static final int notification_template_part_time = 2131361932;
    public static final int select_dialog_item_material = 2131361933;
    public static final int select_dialog_multichoice_material = 2131361934;
    public static final int select_dialog_singlechoice_material = 2131361935;
    /**
     * This is the last and highest layout id: 2131361936 is 0x7F0A0090, index 144. Every layout
     * constant in this class therefore lies between 2131361792 and 2131361936.
     */
    public static final int support_simple_spinner_dropdown_item = 2131361936;

    /**
     * The constructor is private so no instance can be made, and its body is empty because the
     * class holds no instance state.
     */
    private R$layout() {
    }
}
