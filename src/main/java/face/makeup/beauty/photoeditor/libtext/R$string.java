/*
 * Holds int constants naming string resources, one per field, for code in this package to pass
 * wherever an Android string resource ID is expected, for instance Resources.getString(int). Each
 * is a public static final int set from a constant expression, so javac copies the value into
 * every class that reads it, and editing a number here does nothing for callers until they are
 * recompiled. All values share the high half 0x7f0c, and their low halves climb from 0x0000 to
 * 0x00d5 in the same order as the field names, with some numbers skipped. Because the fields are
 * plain ints, the compiler will not stop a value from here being passed where a layout or XML ID
 * is wanted.
 */
package face.makeup.beauty.photoeditor.libtext;

public final class R$string {

    /**
     * Private and empty so no instance can be made; callers read the static fields directly and
     * never need an object.
     */
    private R$string() {
    }

    /**
     * Lowest value: 0x7f0c0000 = 127 × 16777216 + 12 × 65536 = 2131492864. The top byte 0x7f keeps
     * the sign bit clear, so every field here is a positive int, and the second byte 0x0c differs
     * from the 0x0a of the layout IDs and the 0x0f of the XML IDs, so these numbers never equal a
     * value in either of those classes.
     */
    public static final int abc_action_bar_home_description = 0x7f0c0000;

    public static final int abc_action_bar_up_description = 0x7f0c0001;

    public static final int abc_action_menu_overflow_description = 0x7f0c0002;

    public static final int abc_action_mode_done = 0x7f0c0003;

    public static final int abc_activity_chooser_view_see_all = 0x7f0c0004;

    public static final int abc_activitychooserview_choose_application = 0x7f0c0005;

    public static final int abc_capital_off = 0x7f0c0006;

    public static final int abc_capital_on = 0x7f0c0007;

    /**
     * Sorted by name, abc_go_rate falls between abc_capital_on and the abc_menu_ fields, so its
     * value 0x0008 sits among them rather than after the other abc_ fields.
     */
    public static final int abc_go_rate = 0x7f0c0008;

    public static final int abc_menu_alt_shortcut_label = 0x7f0c0009;

    public static final int abc_menu_ctrl_shortcut_label = 0x7f0c000a;

    public static final int abc_menu_delete_shortcut_label = 0x7f0c000b;

    public static final int abc_menu_enter_shortcut_label = 0x7f0c000c;

    public static final int abc_menu_function_shortcut_label = 0x7f0c000d;

    public static final int abc_menu_meta_shortcut_label = 0x7f0c000e;

    public static final int abc_menu_shift_shortcut_label = 0x7f0c000f;

    public static final int abc_menu_space_shortcut_label = 0x7f0c0010;

    public static final int abc_menu_sym_shortcut_label = 0x7f0c0011;

    public static final int abc_prepend_shortcut_label = 0x7f0c0012;

    public static final int abc_rate_desc = 0x7f0c0013;

    public static final int abc_search_hint = 0x7f0c0014;

    public static final int abc_searchview_description_clear = 0x7f0c0015;

    public static final int abc_searchview_description_query = 0x7f0c0016;

    public static final int abc_searchview_description_search = 0x7f0c0017;

    public static final int abc_searchview_description_submit = 0x7f0c0018;

    public static final int abc_searchview_description_voice = 0x7f0c0019;

    public static final int abc_shareactionprovider_share_with = 0x7f0c001a;

    public static final int abc_shareactionprovider_share_with_application = 0x7f0c001b;

    public static final int abc_toolbar_collapse_description = 0x7f0c001c;

    /**
     * The abc_ fields end at 0x001c and adjust takes the very next number, 0x001d; from the first
     * field down to crop the values run one apart with no skips.
     */
    public static final int adjust = 0x7f0c001d;

    public static final int adjust_brightness = 0x7f0c001e;

    public static final int adjust_contrast = 0x7f0c001f;

    public static final int adjust_exposure = 0x7f0c0020;

    public static final int adjust_high = 0x7f0c0021;

    public static final int adjust_saturation = 0x7f0c0022;

    public static final int adjust_shadow = 0x7f0c0023;

    public static final int adjust_sharpen = 0x7f0c0024;

    public static final int adjust_text_color = 0x7f0c0025;

    public static final int adjust_white = 0x7f0c0026;

    public static final int agc_go_feedback = 0x7f0c0027;

    public static final int album = 0x7f0c0028;

    public static final int album_max_select_photo_tip = 0x7f0c0029;

    public static final int album_next = 0x7f0c002a;

    public static final int album_no_select_photo_tip = 0x7f0c002b;

    public static final int album_select_photo_tip = 0x7f0c002c;

    public static final int androidx_startup = 0x7f0c002d;

    public static final int app_name = 0x7f0c002e;

    public static final int apply = 0x7f0c002f;

    public static final int bg = 0x7f0c0030;

    public static final int blur = 0x7f0c0031;

    public static final int border = 0x7f0c0032;

    public static final int collage = 0x7f0c0033;

    /**
     * The fifteen common_google_play_services_ fields take consecutive values from 0x0034 to
     * 0x0042.
     */
    public static final int common_google_play_services_enable_button = 0x7f0c0034;

    public static final int common_google_play_services_enable_text = 0x7f0c0035;

    public static final int common_google_play_services_enable_title = 0x7f0c0036;

    public static final int common_google_play_services_install_button = 0x7f0c0037;

    public static final int common_google_play_services_install_text = 0x7f0c0038;

    public static final int common_google_play_services_install_title = 0x7f0c0039;

    public static final int common_google_play_services_notification_channel_name = 0x7f0c003a;

    public static final int common_google_play_services_notification_ticker = 0x7f0c003b;

    public static final int common_google_play_services_unknown_issue = 0x7f0c003c;

    public static final int common_google_play_services_unsupported_text = 0x7f0c003d;

    public static final int common_google_play_services_update_button = 0x7f0c003e;

    public static final int common_google_play_services_update_text = 0x7f0c003f;

    public static final int common_google_play_services_update_title = 0x7f0c0040;

    public static final int common_google_play_services_updating_text = 0x7f0c0041;

    public static final int common_google_play_services_wear_update_text = 0x7f0c0042;

    public static final int common_open_on_phone = 0x7f0c0043;

    public static final int common_signin_button_text = 0x7f0c0044;

    public static final int common_signin_button_text_long = 0x7f0c0045;

    public static final int copy_toast_msg = 0x7f0c0046;

    public static final int crop = 0x7f0c0047;

    /**
     * The value skips from 0x0047 on crop to 0x0049 here, the first skip in this class, so a
     * neighbour's ID cannot be found by adding one; refer to each ID by its name.
     */
    public static final int down = 0x7f0c0049;

    public static final int download = 0x7f0c004a;

    public static final int draw = 0x7f0c004b;

    public static final int edit = 0x7f0c004c;

    public static final int editor = 0x7f0c004d;

    public static final int effect = 0x7f0c004e;

    public static final int fail = 0x7f0c004f;

    public static final int fallback_menu_item_copy_link = 0x7f0c0050;

    public static final int fallback_menu_item_open_in_browser = 0x7f0c0051;

    public static final int fallback_menu_item_share_link = 0x7f0c0052;

    public static final int filter = 0x7f0c0053;

    public static final int filter_group_none_name = 0x7f0c0054;

    public static final int fit = 0x7f0c0055;

    public static final int flip = 0x7f0c0056;

    public static final int frame = 0x7f0c0057;

    public static final int freestyle = 0x7f0c0058;

    public static final int full = 0x7f0c0059;

    /**
     * glitch takes 0x005b after 0x0059 on full, and the next field jumps again to 0x0060, a step
     * of five.
     */
    public static final int glitch = 0x7f0c005b;

    public static final int graffiti_paint_size = 0x7f0c0060;

    public static final int inside = 0x7f0c0061;

    public static final int left = 0x7f0c0062;

    public static final int mirror = 0x7f0c0063;

    public static final int native_body = 0x7f0c0064;

    public static final int native_headline = 0x7f0c0065;

    public static final int native_media_view = 0x7f0c0066;

    public static final int no_face_tip = 0x7f0c0067;

    public static final int notifications_permission_confirm = 0x7f0c0068;

    public static final int notifications_permission_decline = 0x7f0c0069;

    public static final int notifications_permission_title = 0x7f0c006a;

    public static final int offline_notification_text = 0x7f0c006b;

    public static final int offline_notification_title = 0x7f0c006c;

    public static final int offline_opt_in_confirm = 0x7f0c006d;

    public static final int offline_opt_in_confirmation = 0x7f0c006e;

    public static final int offline_opt_in_decline = 0x7f0c006f;

    public static final int offline_opt_in_message = 0x7f0c0070;

    public static final int offline_opt_in_title = 0x7f0c0071;

    public static final int original = 0x7f0c0072;

    public static final int original_mode = 0x7f0c0073;

    public static final int pip = 0x7f0c0074;

    public static final int please_reselect_photo_tip = 0x7f0c0075;

    /**
     * ratio is 0x0077 while the field above it is 0x0075, a skip of one number.
     */
    public static final int ratio = 0x7f0c0077;

    public static final int right = 0x7f0c0078;

    public static final int rotate_left = 0x7f0c0079;

    public static final int rotate_right = 0x7f0c007a;

    /**
     * s1 to s7 occupy seven consecutive values, 0x007b through 0x0081, between rotate_right and
     * save.
     */
    public static final int s1 = 0x7f0c007b;

    public static final int s2 = 0x7f0c007c;

    public static final int s3 = 0x7f0c007d;

    public static final int s4 = 0x7f0c007e;

    public static final int s5 = 0x7f0c007f;

    public static final int s6 = 0x7f0c0080;

    public static final int s7 = 0x7f0c0081;

    public static final int save = 0x7f0c0082;

    public static final int save_image_error_tip = 0x7f0c0083;

    public static final int search_menu_title = 0x7f0c0084;

    /**
     * After search_menu_title at 0x0084 the values resume here at 0x0088, skipping three numbers.
     */
    public static final int setting_feedback_app_name = 0x7f0c0088;

    public static final int setting_feedback_app_version = 0x7f0c0089;

    public static final int setting_feedback_no_email_found = 0x7f0c008a;

    public static final int setting_feedback_suggest_for = 0x7f0c008b;

    public static final int setting_feedback_system_version = 0x7f0c008c;

    public static final int setting_feedback_your_suggest = 0x7f0c008d;

    public static final int setting_no_app_store_tip = 0x7f0c008e;

    /**
     * The value jumps here from 0x008e to 0x009a, the largest jump in this class, skipping eleven
     * numbers.
     */
    public static final int special_limited_offer = 0x7f0c009a;

    public static final int square = 0x7f0c009b;

    public static final int status_bar_notification_info_overflow = 0x7f0c009c;

    public static final int sticker = 0x7f0c009d;

    public static final int swap = 0x7f0c009e;

    public static final int template = 0x7f0c009f;

    public static final int text = 0x7f0c00a0;

    public static final int txt_adjust_alpha = 0x7f0c00a1;

    public static final int txt_adjust_shadow = 0x7f0c00a2;

    public static final int txt_adjust_stroke = 0x7f0c00a3;

    /**
     * The five ucrop_ fields take consecutive values from 0x00a4 to 0x00a8.
     */
    public static final int ucrop_error_input_data_is_absent = 0x7f0c00a4;

    public static final int ucrop_label_edit_photo = 0x7f0c00a5;

    public static final int ucrop_label_original = 0x7f0c00a6;

    public static final int ucrop_menu_crop = 0x7f0c00a7;

    public static final int ucrop_mutate_exception_hint = 0x7f0c00a8;

    public static final int up = 0x7f0c00a9;

    /**
     * From here to the last field the values run one apart with no skips, through all the vip_
     * fields from 0x00aa to 0x00d2 and then the final three.
     */
    public static final int vip_banner_des_bg = 0x7f0c00aa;

    public static final int vip_banner_des_filter = 0x7f0c00ab;

    public static final int vip_banner_des_fire = 0x7f0c00ac;

    public static final int vip_banner_des_frame = 0x7f0c00ad;

    public static final int vip_banner_des_glitch = 0x7f0c00ae;

    public static final int vip_banner_des_pip = 0x7f0c00af;

    public static final int vip_banner_des_sketch = 0x7f0c00b0;

    public static final int vip_banner_des_sticker = 0x7f0c00b1;

    public static final int vip_connect_google_error = 0x7f0c00b2;

    public static final int vip_des_access_all = 0x7f0c00b3;

    public static final int vip_des_access_all_no_ad = 0x7f0c00b4;

    public static final int vip_des_more_pip = 0x7f0c00b5;

    public static final int vip_des_more_sticker = 0x7f0c00b6;

    public static final int vip_des_no_ad = 0x7f0c00b7;

    public static final int vip_des_premium_effect = 0x7f0c00b8;

    public static final int vip_func_background = 0x7f0c00b9;

    public static final int vip_func_collage = 0x7f0c00ba;

    public static final int vip_func_droste = 0x7f0c00bb;

    public static final int vip_func_filter = 0x7f0c00bc;

    public static final int vip_func_frame = 0x7f0c00bd;

    public static final int vip_func_glitch = 0x7f0c00be;

    public static final int vip_func_no_ad = 0x7f0c00bf;

    public static final int vip_func_sketch = 0x7f0c00c0;

    public static final int vip_func_sticker = 0x7f0c00c1;

    public static final int vip_is_vip_tip = 0x7f0c00c2;

    public static final int vip_one_time_purchase_price = 0x7f0c00c3;

    public static final int vip_purchase_success_tip = 0x7f0c00c4;

    public static final int vip_restore_success_is_not_vip_tip = 0x7f0c00c5;

    public static final int vip_restore_success_is_vip_tip = 0x7f0c00c6;

    public static final int vip_sub_des = 0x7f0c00c7;

    public static final int vip_sub_des_year = 0x7f0c00c8;

    public static final int vip_sub_new_user_describe = 0x7f0c00c9;

    public static final int vip_sub_new_user_describe2 = 0x7f0c00ca;

    public static final int vip_sub_new_user_free = 0x7f0c00cb;

    public static final int vip_sub_old_user_describe = 0x7f0c00cc;

    public static final int vip_sub_old_user_free = 0x7f0c00cd;

    public static final int vip_sub_price_3_free_try = 0x7f0c00ce;

    public static final int vip_sub_price_7_free_try = 0x7f0c00cf;

    public static final int vip_sub_price_month = 0x7f0c00d0;

    public static final int vip_sub_price_week = 0x7f0c00d1;

    public static final int vip_sub_price_year = 0x7f0c00d2;

    public static final int watermark_label_prefix = 0x7f0c00d3;

    public static final int zoom_in = 0x7f0c00d4;

    /**
     * Highest value: 0x7f0c00d5 = 2131492864 + 213 = 2131493077. With 193 fields spread over the
     * 214 low values from 0x0000 to 0x00d5, 21 numbers are skipped in all.
     */
    public static final int zoom_out = 0x7f0c00d5;
}
