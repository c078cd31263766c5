/*
 * Declares integer identifiers for drawables, one public static final int per name, laid out as an
 * Android generated R class so other code can hand a drawable to APIs that take a resource
 * identifier. Every value starts with 0x7f06, and the low half rises in the same order as the
 * declarations, though with gaps. Most fields are initialised inline with a literal. Three are
 * blank finals that receive their values in the static block, which changes how other classes read
 * them. The class is final and its only constructor is private, so it acts purely as a holder of
 * static values and is never instantiated.
 */
package face.makeup.beauty.photoeditor.libsquare;

public final class R$drawable {
    /**
     * Initialised with a literal, so this is a constant expression. The compiler copies 0x7f060000
     * straight into every class that reads it, and the field can serve as a switch case label. If
     * a value here is edited, callers compiled earlier keep the old number until they are
     * recompiled too.
     */
    public final static int abc_ab_share_pack_mtrl_alpha = 0x7f060000;
    public final static int abc_action_bar_item_background_material = 0x7f060001;
    public final static int abc_back_cancel_btn_bg = 0x7f060002;
    public final static int abc_back_confirm_btn_bg = 0x7f060003;
    public final static int abc_bg_back_content = 0x7f060004;
    public final static int abc_bg_back_dialog = 0x7f060005;
    /**
     * The low half skips from 0x0005 (abc_bg_back_dialog) to 0x0007 here. Identifiers are not
     * dense, so none can be worked out by adding an offset to a neighbour's value. Each must be
     * read from its own field.
     */
    public final static int abc_blur_add_photo = 0x7f060007;
    /**
     * abc_blush_n and abc_blush_s hold adjacent values, 0x7f060008 and 0x7f060009. Nothing in this
     * class links the pair, so code that switches between the two states has to name both fields.
     */
    public final static int abc_blush_n = 0x7f060008;
    public final static int abc_blush_s = 0x7f060009;
    public final static int abc_bottom_adjust = 0x7f06000a;
    public final static int abc_bottom_bg = 0x7f06000b;
    public final static int abc_bottom_blur = 0x7f06000c;
    public final static int abc_bottom_border = 0x7f06000d;
    public final static int abc_bottom_crop = 0x7f06000e;
    public final static int abc_bottom_draw = 0x7f06000f;
    public final static int abc_bottom_edit = 0x7f060010;
    public final static int abc_bottom_effect = 0x7f060011;
    public final static int abc_bottom_filter = 0x7f060012;
    /**
     * A blank final: it has no initialiser and gets 0x7f060013 in the static block. Its value is
     * therefore not a constant expression, so readers load it at run time instead of inlining it,
     * and it cannot appear as a switch case label. Giving it an inline literal would change both
     * of those facts for every caller.
     */
    public final static int abc_bottom_fit;
    public final static int abc_bottom_frame = 0x7f060014;
    public final static int abc_bottom_glitch = 0x7f060015;
    public final static int abc_bottom_mosaic = 0x7f060016;
    /**
     * Another blank final, set to 0x7f060017 in the static block. That places it between
     * abc_bottom_mosaic (0x7f060016) and abc_bottom_ratio (0x7f060018), so the ascending order
     * with its neighbours still holds.
     */
    public final static int abc_bottom_original;
    public final static int abc_bottom_ratio = 0x7f060018;
    public final static int abc_bottom_sticker = 0x7f060019;
    public final static int abc_bottom_template = 0x7f06001a;
    public final static int abc_bottom_text = 0x7f06001b;
    public final static int abc_bounded_ripple_bg = 0x7f06001c;
    public final static int abc_btn_borderless_material = 0x7f06001d;
    public final static int abc_btn_check_material = 0x7f06001e;
    public final static int abc_btn_check_material_anim = 0x7f06001f;
    public final static int abc_btn_check_to_on_mtrl_000 = 0x7f060020;
    public final static int abc_btn_check_to_on_mtrl_015 = 0x7f060021;
    public final static int abc_btn_colored_material = 0x7f060022;
    public final static int abc_btn_default_mtrl_shape = 0x7f060023;
    public final static int abc_btn_ok_bg = 0x7f060024;
    public final static int abc_btn_radio_material = 0x7f060025;
    public final static int abc_btn_radio_material_anim = 0x7f060026;
    public final static int abc_btn_radio_to_on_mtrl_000 = 0x7f060027;
    public final static int abc_btn_radio_to_on_mtrl_015 = 0x7f060028;
    public final static int abc_btn_switch_to_on_mtrl_00001 = 0x7f060029;
    public final static int abc_btn_switch_to_on_mtrl_00012 = 0x7f06002a;
    public final static int abc_cab_background_internal_bg = 0x7f06002b;
    public final static int abc_cab_background_top_material = 0x7f06002c;
    public final static int abc_cab_background_top_mtrl_alpha = 0x7f06002d;
    public final static int abc_circle_bounded_ripple_bg = 0x7f06002e;
    public final static int abc_confirm = 0x7f06002f;
    public final static int abc_control_background_material = 0x7f060030;
    public final static int abc_dialog_material_background = 0x7f060031;
    public final static int abc_edit_flip = 0x7f060032;
    public final static int abc_edit_full = 0x7f060033;
    public final static int abc_edit_inside = 0x7f060034;
    public final static int abc_edit_mirror = 0x7f060035;
    public final static int abc_edit_text_material = 0x7f060036;
    public final static int abc_edit_zoom_in = 0x7f060037;
    public final static int abc_edit_zoom_out = 0x7f060038;
    public final static int abc_eraser_n = 0x7f060039;
    public final static int abc_eraser_s = 0x7f06003a;
    public final static int abc_filter_adjust = 0x7f06003b;
    public final static int abc_filter_contrast = 0x7f06003c;
    public final static int abc_filter_seekbar_bg = 0x7f06003d;
    public final static int abc_free_ad_btn_bg = 0x7f06003e;
    public final static int abc_free_try_btn_bg = 0x7f06003f;
    public final static int abc_glitch_none_selected_bg = 0x7f060040;
    /**
     * The value jumps from 0x7f060040 to 0x7f060042 here, and again to 0x7f060046 on the next
     * field. Code must not assume these entries sit one apart.
     */
    public final static int abc_home_crown_pro = 0x7f060042;
    public final static int abc_ic_ab_back_material = 0x7f060046;
    public final static int abc_ic_arrow_drop_right_black_24dp = 0x7f060047;
    public final static int abc_ic_cancel = 0x7f060048;
    public final static int abc_ic_clear_material = 0x7f060049;
    public final static int abc_ic_commit_search_api_mtrl_alpha = 0x7f06004a;
    public final static int abc_ic_confirm = 0x7f06004b;
    public final static int abc_ic_go_search_api_material = 0x7f06004c;
    public final static int abc_ic_menu_copy_mtrl_am_alpha = 0x7f06004d;
    public final static int abc_ic_menu_cut_mtrl_alpha = 0x7f06004e;
    public final static int abc_ic_menu_overflow_material = 0x7f06004f;
    public final static int abc_ic_menu_paste_mtrl_am_alpha = 0x7f060050;
    public final static int abc_ic_menu_selectall_mtrl_alpha = 0x7f060051;
    public final static int abc_ic_menu_share_mtrl_alpha = 0x7f060052;
    public final static int abc_ic_search_api_material = 0x7f060053;
    public final static int abc_ic_selected = 0x7f060054;
    public final static int abc_ic_star_black_16dp = 0x7f060055;
    public final static int abc_ic_star_black_36dp = 0x7f060056;
    public final static int abc_ic_star_black_48dp = 0x7f060057;
    public final static int abc_ic_star_half_black_16dp = 0x7f060058;
    public final static int abc_ic_star_half_black_36dp = 0x7f060059;
    public final static int abc_ic_star_half_black_48dp = 0x7f06005a;
    public final static int abc_ic_voice_search_api_material = 0x7f06005b;
    public final static int abc_ins_ratio_1_1_n = 0x7f06005c;
    public final static int abc_ins_ratio_4_5_n = 0x7f06005d;
    public final static int abc_item_background_holo_dark = 0x7f06005e;
    public final static int abc_item_background_holo_light = 0x7f06005f;
    public final static int abc_list_divider_material = 0x7f060065;
    public final static int abc_list_divider_mtrl_alpha = 0x7f060066;
    public final static int abc_list_focused_holo = 0x7f060067;
    public final static int abc_list_longpressed_holo = 0x7f060068;
    public final static int abc_list_pressed_holo_dark = 0x7f060069;
    public final static int abc_list_pressed_holo_light = 0x7f06006a;
    public final static int abc_list_selector_background_transition_holo_dark = 0x7f06006b;
    public final static int abc_list_selector_background_transition_holo_light = 0x7f06006c;
    public final static int abc_list_selector_disabled_holo_dark = 0x7f06006d;
    public final static int abc_list_selector_disabled_holo_light = 0x7f06006e;
    public final static int abc_list_selector_holo_dark = 0x7f06006f;
    public final static int abc_list_selector_holo_light = 0x7f060070;
    /**
     * The widest gap in the class: from 0x7f060070 straight to 0x7f0600b6. Across the whole class,
     * 253 fields cover the span 0x7f060000 to 0x7f06017d, which holds 382 possible values. Looping
     * over a numeric range would therefore hit many values that no field declares.
     */
    public final static int abc_menu_hardkey_panel_mtrl_mult = 0x7f0600b6;
    public final static int abc_none = 0x7f0600b8;
    public final static int abc_photo_clear = 0x7f0600ba;
    public final static int abc_photo_delete = 0x7f0600bb;
    public final static int abc_popup_background_mtrl_mult = 0x7f0600bc;
    public final static int abc_progressbar_progress = 0x7f0600bd;
    public final static int abc_rate_close = 0x7f0600be;
    public final static int abc_rate_star_checked = 0x7f0600bf;
    public final static int abc_rate_star_unchecked = 0x7f0600c0;
    public final static int abc_rate_tip_hand = 0x7f0600c1;
    public final static int abc_rate_top_bg = 0x7f0600c2;
    public final static int abc_ratingbar_indicator_material = 0x7f0600c3;
    public final static int abc_ratingbar_material = 0x7f0600c4;
    public final static int abc_ratingbar_small_material = 0x7f0600c5;
    public final static int abc_ratio_fb_post_n = 0x7f0600c6;
    public final static int abc_ratio_full_n = 0x7f0600c7;
    public final static int abc_ratio_ins_story_n = 0x7f0600c8;
    public final static int abc_ratio_list_item_bg = 0x7f0600c9;
    public final static int abc_ratio_poto_post_n = 0x7f0600ca;
    public final static int abc_ratio_twitter_header_n = 0x7f0600cb;
    public final static int abc_ratio_twitter_post_n = 0x7f0600cc;
    public final static int abc_ratio_youtube_conver_n = 0x7f0600cd;
    public final static int abc_red_circle = 0x7f0600ce;
    public final static int abc_red_rounded_rectangle_bg = 0x7f0600cf;
    public final static int abc_redo_disable = 0x7f0600d0;
    public final static int abc_redo_enable = 0x7f0600d1;
    /**
     * Blank final assigned 0x7f0600d2 in the static block, one below
     * abc_scrubber_control_off_mtrl_alpha at 0x7f0600d3. Like the other two blank finals, it is
     * read at run time and cannot be used where Java demands a constant expression.
     */
    public final static int abc_ripple_bg;
    public final static int abc_scrubber_control_off_mtrl_alpha = 0x7f0600d3;
    public final static int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f0600d4;
    public final static int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f0600d5;
    public final static int abc_scrubber_primary_mtrl_alpha = 0x7f0600d6;
    public final static int abc_scrubber_track_mtrl_alpha = 0x7f0600d7;
    public final static int abc_seekbar_progress = 0x7f0600d8;
    public final static int abc_seekbar_progress_txt_bg = 0x7f0600d9;
    public final static int abc_seekbar_thumb = 0x7f0600da;
    public final static int abc_seekbar_thumb_material = 0x7f0600db;
    public final static int abc_seekbar_tick_mark_material = 0x7f0600dc;
    public final static int abc_seekbar_track_material = 0x7f0600dd;
    /**
     * The low half skips 0x00de, going from abc_seekbar_track_material (0x7f0600dd) to 0x7f0600df.
     * The next field skips 0x00e1 as well, so selector entries are not contiguous either.
     */
    public final static int abc_selector_adjust_dot = 0x7f0600df;
    public final static int abc_selector_bg_indicator_line = 0x7f0600e0;
    public final static int abc_selector_blur_add_photo = 0x7f0600e2;
    public final static int abc_selector_filter_group_name_txt = 0x7f0600e3;
    public final static int abc_selector_filter_indicator_dot = 0x7f0600e4;
    public final static int abc_selector_ic_blush = 0x7f0600e5;
    public final static int abc_selector_ic_eraser = 0x7f0600e6;
    /**
     * Here the value jumps from 0x7f0600e6 to 0x7f0600fb, then to 0x7f060105 on the next field.
     * Ordering by value still matches declaration order even across these jumps.
     */
    public final static int abc_selector_makeup_bottom_txt = 0x7f0600fb;
    public final static int abc_selector_redo = 0x7f060105;
    public final static int abc_selector_text_tab_adjust = 0x7f060106;
    public final static int abc_selector_text_tab_close = 0x7f060107;
    public final static int abc_selector_text_tab_keyboard = 0x7f060108;
    public final static int abc_selector_text_tab_text = 0x7f060109;
    public final static int abc_selector_undo = 0x7f06010a;
    public final static int abc_selector_vip_close_bg = 0x7f06010b;
    public final static int abc_selector_vip_price_bg = 0x7f06010c;
    public final static int abc_selector_vip_price_point = 0x7f06010d;
    public final static int abc_selector_vip_price_txt = 0x7f06010e;
    /**
     * Jumps from 0x7f06010e to 0x7f060117. Within any run of consecutive values, the ascending
     * order is the only relation that holds between neighbouring fields.
     */
    public final static int abc_shape_circle = 0x7f060117;
    public final static int abc_spinner_mtrl_am_alpha = 0x7f06011e;
    public final static int abc_spinner_textfield_background_material = 0x7f06011f;
    public final static int abc_sticker_delete = 0x7f060120;
    public final static int abc_sticker_mirror = 0x7f060121;
    public final static int abc_sticker_zoom = 0x7f060122;
    public final static int abc_swap_photo_tip_bg = 0x7f060123;
    public final static int abc_switch_thumb_material = 0x7f060124;
    public final static int abc_switch_track_mtrl_alpha = 0x7f060125;
    public final static int abc_tab_indicator_material = 0x7f060126;
    public final static int abc_tab_indicator_mtrl_alpha = 0x7f060127;
    public final static int abc_text_cursor_material = 0x7f060128;
    public final static int abc_text_select_handle_left_mtrl_dark = 0x7f060129;
    public final static int abc_text_select_handle_left_mtrl_light = 0x7f06012a;
    public final static int abc_text_select_handle_middle_mtrl_dark = 0x7f06012b;
    public final static int abc_text_select_handle_middle_mtrl_light = 0x7f06012c;
    public final static int abc_text_select_handle_right_mtrl_dark = 0x7f06012d;
    public final static int abc_text_select_handle_right_mtrl_light = 0x7f06012e;
    public final static int abc_text_tab_adjust_n = 0x7f06012f;
    public final static int abc_text_tab_adjust_s = 0x7f060130;
    public final static int abc_text_tab_close_n = 0x7f060131;
    public final static int abc_text_tab_close_s = 0x7f060132;
    public final static int abc_text_tab_keyborad_n = 0x7f060133;
    public final static int abc_text_tab_keyborad_s = 0x7f060134;
    public final static int abc_text_tab_text_n = 0x7f060135;
    public final static int abc_text_tab_text_s = 0x7f060136;
    public final static int abc_textfield_activated_mtrl_alpha = 0x7f060137;
    public final static int abc_textfield_default_mtrl_alpha = 0x7f060138;
    public final static int abc_textfield_search_activated_mtrl_alpha = 0x7f060139;
    public final static int abc_textfield_search_default_mtrl_alpha = 0x7f06013a;
    public final static int abc_textfield_search_material = 0x7f06013b;
    public final static int abc_top_back = 0x7f06013c;
    public final static int abc_undo_disable = 0x7f060140;
    public final static int abc_undo_enable = 0x7f060141;
    public final static int abc_vector_test = 0x7f060142;
    public final static int abc_vip_btn_continue = 0x7f060143;
    public final static int abc_vip_btn_continue_bg = 0x7f060144;
    public final static int abc_vip_continue_arrow_head = 0x7f060145;
    public final static int abc_vip_continue_light = 0x7f060146;
    public final static int abc_vip_crown = 0x7f060147;
    /**
     * abc_vip_poll1 through abc_vip_poll5 take the five consecutive values 0x7f060148 to
     * 0x7f06014c. Adding i from 0 to 4 to abc_vip_poll1 would reach each one, but only while this
     * run stays unbroken. Reading the named fields needs no such assumption.
     */
    public final static int abc_vip_poll1 = 0x7f060148;
    public final static int abc_vip_poll2 = 0x7f060149;
    public final static int abc_vip_poll3 = 0x7f06014a;
    public final static int abc_vip_poll4 = 0x7f06014b;
    public final static int abc_vip_poll5 = 0x7f06014c;
    /**
     * From here to the last field the values have no gaps. 49 fields cover 0x7f06014d through
     * 0x7f06017d, since 0x17d minus 0x14d is 48 and the end is included.
     */
    public final static int ad_call_btn_bg = 0x7f06014d;
    public final static int ad_choice_bg = 0x7f06014e;
    public final static int admob_close_button_black_circle_white_cross = 0x7f06014f;
    public final static int admob_close_button_white_circle_black_cross = 0x7f060150;
    /**
     * The checked and unchecked states, and the animations between them, are four separate
     * identifiers with consecutive values 0x7f060151 to 0x7f060154. Picking one is entirely up to
     * the caller.
     */
    public final static int btn_checkbox_checked_mtrl = 0x7f060151;
    public final static int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f060152;
    public final static int btn_checkbox_unchecked_mtrl = 0x7f060153;
    public final static int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f060154;
    public final static int btn_radio_off_mtrl = 0x7f060155;
    public final static int btn_radio_off_to_on_mtrl_animation = 0x7f060156;
    public final static int btn_radio_on_mtrl = 0x7f060157;
    public final static int btn_radio_on_to_off_mtrl_animation = 0x7f060158;
    public final static int common_full_open_on_phone = 0x7f060159;
    public final static int common_google_signin_btn_icon_dark = 0x7f06015a;
    public final static int common_google_signin_btn_icon_dark_focused = 0x7f06015b;
    public final static int common_google_signin_btn_icon_dark_normal = 0x7f06015c;
    public final static int common_google_signin_btn_icon_dark_normal_background = 0x7f06015d;
    public final static int common_google_signin_btn_icon_disabled = 0x7f06015e;
    public final static int common_google_signin_btn_icon_light = 0x7f06015f;
    public final static int common_google_signin_btn_icon_light_focused = 0x7f060160;
    public final static int common_google_signin_btn_icon_light_normal = 0x7f060161;
    public final static int common_google_signin_btn_icon_light_normal_background = 0x7f060162;
    public final static int common_google_signin_btn_text_dark = 0x7f060163;
    public final static int common_google_signin_btn_text_dark_focused = 0x7f060164;
    public final static int common_google_signin_btn_text_dark_normal = 0x7f060165;
    public final static int common_google_signin_btn_text_dark_normal_background = 0x7f060166;
    public final static int common_google_signin_btn_text_disabled = 0x7f060167;
    public final static int common_google_signin_btn_text_light = 0x7f060168;
    public final static int common_google_signin_btn_text_light_focused = 0x7f060169;
    public final static int common_google_signin_btn_text_light_normal = 0x7f06016a;
    public final static int common_google_signin_btn_text_light_normal_background = 0x7f06016b;
    public final static int dialog_saving_no_ad_bg = 0x7f06016c;
    public final static int googleg_disabled_color_18 = 0x7f06016d;
    public final static int googleg_standard_color_18 = 0x7f06016e;
    public final static int ic_vip_filter_lock = 0x7f06016f;
    public final static int notification_action_background = 0x7f060170;
    public final static int notification_bg = 0x7f060171;
    public final static int notification_bg_low = 0x7f060172;
    public final static int notification_bg_low_normal = 0x7f060173;
    public final static int notification_bg_low_pressed = 0x7f060174;
    public final static int notification_bg_normal = 0x7f060175;
    public final static int notification_bg_normal_pressed = 0x7f060176;
    public final static int notification_icon_background = 0x7f060177;
    public final static int notification_template_icon_bg = 0x7f060178;
    public final static int notification_template_icon_low_bg = 0x7f060179;
    public final static int notification_tile_bg = 0x7f06017a;
    public final static int notify_panel_notification_icon_bg = 0x7f06017b;
    public final static int tooltip_frame_dark = 0x7f06017c;
    /**
     * The highest identifier in the class, 0x7f06017d. Every other field, including the three set
     * in the static block, holds a smaller value.
     */
    public final static int tooltip_frame_light = 0x7f06017d;

    static {
        // Runs once, when the class is initialised, for example on the first run-time read of one
        // of these three fields. A blank static final must be definitely assigned exactly once in
        // static initialisation, so removing or repeating one of these assignments makes the class
        // fail to compile. Reads of the inline constants are copied into callers and do not by
        // themselves trigger this block.
        abc_bottom_fit = 0x7f060013;
        abc_bottom_original = 0x7f060017;
        abc_ripple_bg = 0x7f0600d2;
    }

    /**
     * Private and empty, so no code outside the class can create an instance. Because every member
     * is static, an instance would serve no purpose. Marking the class final also stops subclasses
     * from adding a constructor of their own.
     */
    private R$drawable() {}
}
