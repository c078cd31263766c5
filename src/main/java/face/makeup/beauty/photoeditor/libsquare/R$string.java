/*
 * Lists an int constant for each string resource. Each is an Android resource id that code passes
 * to Context.getString, Resources.getText or TextView.setText(int) to fetch the text chosen for
 * the current configuration. The fields are all static final, and the class has no state or
 * methods, so reading a field is its only use. All values share the high half 0x7F0C, with the
 * package byte 0x7F and the string type byte 0x0C, and differ only in their 16-bit entry index.
 */
package face.makeup.beauty.photoeditor.libsquare;

/**
 * The class is final with a private constructor, so it serves only as a namespace of constants.
 * javac inlines each of these constant fields into the code that reads it, so an edited value
 * reaches only the classes recompiled against it.
 */
public final class R$string {
    /**
     * Index 0 of the string type is 2131492864, which is 0x7F0C0000. Every other value in this
     * class is this base plus its entry index.
     */
    public static final int abc_action_bar_home_description = 2131492864;
    public static final int abc_action_bar_up_description = 2131492865;
    public static final int abc_action_menu_overflow_description = 2131492866;
    public static final int abc_action_mode_done = 2131492867;
    public static final int abc_activity_chooser_view_see_all = 2131492868;
    public static final int abc_activitychooserview_choose_application = 2131492869;
    public static final int abc_capital_off = 2131492870;
    public static final int abc_capital_on = 2131492871;
    /**
     * The abc_ prefix does not reserve a range of ids. abc_go_rate is index 8 (2131492872 minus
     * 2131492864), placed between abc_capital_on and abc_menu_alt_shortcut_label purely by name
     * order.
     */
    public static final int abc_go_rate = 2131492872;
    public static final int abc_menu_alt_shortcut_label = 2131492873;
    public static final int abc_menu_ctrl_shortcut_label = 2131492874;
    public static final int abc_menu_delete_shortcut_label = 2131492875;
    public static final int abc_menu_enter_shortcut_label = 2131492876;
    public static final int abc_menu_function_shortcut_label = 2131492877;
    public static final int abc_menu_meta_shortcut_label = 2131492878;
    public static final int abc_menu_shift_shortcut_label = 2131492879;
    public static final int abc_menu_space_shortcut_label = 2131492880;
    public static final int abc_menu_sym_shortcut_label = 2131492881;
    public static final int abc_prepend_shortcut_label = 2131492882;
    public static final int abc_rate_desc = 2131492883;
    public static final int abc_search_hint = 2131492884;
    public static final int abc_searchview_description_clear = 2131492885;
    public static final int abc_searchview_description_query = 2131492886;
    public static final int abc_searchview_description_search = 2131492887;
    public static final int abc_searchview_description_submit = 2131492888;
    public static final int abc_searchview_description_voice = 2131492889;
    public static final int abc_shareactionprovider_share_with = 2131492890;
    public static final int abc_shareactionprovider_share_with_application = 2131492891;
    public static final int abc_toolbar_collapse_description = 2131492892;
    /**
     * The ids continue straight on from the abc_ group: 2131492893 is index 29, one past
     * abc_toolbar_collapse_description at index 28.
     */
    public static final int adjust = 2131492893;
    public static final int adjust_brightness = 2131492894;
    public static final int adjust_contrast = 2131492895;
    public static final int adjust_exposure = 2131492896;
    public static final int adjust_high = 2131492897;
    public static final int adjust_saturation = 2131492898;
    public static final int adjust_shadow = 2131492899;
    public static final int adjust_sharpen = 2131492900;
    public static final int adjust_text_color = 2131492901;
    public static final int adjust_white = 2131492902;
    public static final int agc_go_feedback = 2131492903;
    public static final int album = 2131492904;
    public static final int album_max_select_photo_tip = 2131492905;
    public static final int album_next = 2131492906;
    public static final int album_no_select_photo_tip = 2131492907;
    public static final int album_select_photo_tip = 2131492908;
    public static final int androidx_startup = 2131492909;
    public static final int app_name = 2131492910;
    public static final int apply = 2131492911;
    public static final int bg = 2131492912;
    public static final int blur = 2131492913;
    public static final int border = 2131492914;
    public static final int collage = 2131492915;
    /**
     * The common_google_play_services_ names run without gaps from 2131492916 to 2131492930,
     * indices 52 to 66. They resolve through the same table and calls as every other string here.
     */
    public static final int common_google_play_services_enable_button = 2131492916;
    public static final int common_google_play_services_enable_text = 2131492917;
    public static final int common_google_play_services_enable_title = 2131492918;
    public static final int common_google_play_services_install_button = 2131492919;
    public static final int common_google_play_services_install_text = 2131492920;
    public static final int common_google_play_services_install_title = 2131492921;
    public static final int common_google_play_services_notification_channel_name = 2131492922;
    public static final int common_google_play_services_notification_ticker = 2131492923;
    public static final int common_google_play_services_unknown_issue = 2131492924;
    public static final int common_google_play_services_unsupported_text = 2131492925;
    public static final int common_google_play_services_update_button = 2131492926;
    public static final int common_google_play_services_update_text = 2131492927;
    public static final int common_google_play_services_update_title = 2131492928;
    public static final int common_google_play_services_updating_text = 2131492929;
    public static final int common_google_play_services_wear_update_text = 2131492930;
    public static final int common_open_on_phone = 2131492931;
    public static final int common_signin_button_text = 2131492932;
    public static final int common_signin_button_text_long = 2131492933;
    public static final int copy_toast_msg = 2131492934;
    public static final int crop = 2131492935;
    /**
     * This entry is 2131492937, while the crop entry above it is 2131492935, so an index is
     * skipped here. Code must use each constant by name and never add an offset to a neighbouring
     * id.
     */
    public static final int down = 2131492937;
    public static final int download = 2131492938;
    public static final int draw = 2131492939;
    public static final int edit = 2131492940;
    public static final int editor = 2131492941;
    public static final int effect = 2131492942;
    public static final int fail = 2131492943;
    public static final int fallback_menu_item_copy_link = 2131492944;
    public static final int fallback_menu_item_open_in_browser = 2131492945;
    public static final int fallback_menu_item_share_link = 2131492946;
    public static final int filter = 2131492947;
    public static final int filter_group_none_name = 2131492948;
    public static final int fit = 2131492949;
    public static final int flip = 2131492950;
    public static final int frame = 2131492951;
    public static final int freestyle = 2131492952;
    public static final int full = 2131492953;
    /**
     * The next name, graffiti_paint_size (2131492960), comes five indices after this one
     * (2131492955), which shows again that values need not step by one.
     */
    public static final int glitch = 2131492955;
    public static final int graffiti_paint_size = 2131492960;
    public static final int inside = 2131492961;
    public static final int left = 2131492962;
    public static final int mirror = 2131492963;
    public static final int native_body = 2131492964;
    public static final int native_headline = 2131492965;
    public static final int native_media_view = 2131492966;
    public static final int no_face_tip = 2131492967;
    public static final int notifications_permission_confirm = 2131492968;
    public static final int notifications_permission_decline = 2131492969;
    public static final int notifications_permission_title = 2131492970;
    public static final int offline_notification_text = 2131492971;
    public static final int offline_notification_title = 2131492972;
    public static final int offline_opt_in_confirm = 2131492973;
    public static final int offline_opt_in_confirmation = 2131492974;
    public static final int offline_opt_in_decline = 2131492975;
    public static final int offline_opt_in_message = 2131492976;
    public static final int offline_opt_in_title = 2131492977;
    public static final int original = 2131492978;
    public static final int original_mode = 2131492979;
    public static final int pip = 2131492980;
    public static final int please_reselect_photo_tip = 2131492981;
    public static final int ratio = 2131492983;
    public static final int right = 2131492984;
    public static final int rotate_left = 2131492985;
    public static final int rotate_right = 2131492986;
    public static final int s1 = 2131492987;
    public static final int s2 = 2131492988;
    public static final int s3 = 2131492989;
    public static final int s4 = 2131492990;
    public static final int s5 = 2131492991;
    public static final int s6 = 2131492992;
    public static final int s7 = 2131492993;
    public static final int save = 2131492994;
    public static final int save_image_error_tip = 2131492995;
    public static final int search_menu_title = 2131492996;
    /**
     * This entry is 2131493000, four past search_menu_title at 2131492996. The setting_feedback_
     * run that starts here is consecutive up to 2131493006.
     */
    public static final int setting_feedback_app_name = 2131493000;
    public static final int setting_feedback_app_version = 2131493001;
    public static final int setting_feedback_no_email_found = 2131493002;
    public static final int setting_feedback_suggest_for = 2131493003;
    public static final int setting_feedback_system_version = 2131493004;
    public static final int setting_feedback_your_suggest = 2131493005;
    public static final int setting_no_app_store_tip = 2131493006;
    /**
     * This entry is index 154 (2131493018 minus 2131492864), twelve past setting_no_app_store_tip
     * at index 142. This is another point where a field's position in the list and its id drift
     * apart.
     */
    public static final int special_limited_offer = 2131493018;
    public static final int square = 2131493019;
    public static final int status_bar_notification_info_overflow = 2131493020;
    public static final int sticker = 2131493021;
    public static final int swap = 2131493022;
    public static final int template = 2131493023;
    public static final int text = 2131493024;
    public static final int txt_adjust_alpha = 2131493025;
    public static final int txt_adjust_shadow = 2131493026;
    public static final int txt_adjust_stroke = 2131493027;
    /**
     * The ucrop_ strings hold five consecutive ids, 2131493028 to 2131493032, and are looked up by
     * name like every other entry.
     */
    public static final int ucrop_error_input_data_is_absent = 2131493028;
    public static final int ucrop_label_edit_photo = 2131493029;
    public static final int ucrop_label_original = 2131493030;
    public static final int ucrop_menu_crop = 2131493031;
    public static final int ucrop_mutate_exception_hint = 2131493032;
    public static final int up = 2131493033;
    /**
     * From vip_banner_des_bg (2131493034) to vip_sub_price_year (2131493074) the ids run without a
     * gap, 41 entries in a row. These numbers are given out when the resources are built, so they
     * can shift when strings are added or removed. Code should read the constant rather than store
     * a raw number that may point at a different string after a rebuild.
     */
    public static final int vip_banner_des_bg = 2131493034;
    public static final int vip_banner_des_filter = 2131493035;
    public static final int vip_banner_des_fire = 2131493036;
    public static final int vip_banner_des_frame = 2131493037;
    public static final int vip_banner_des_glitch = 2131493038;
    public static final int vip_banner_des_pip = 2131493039;
    public static final int vip_banner_des_sketch = 2131493040;
    public static final int vip_banner_des_sticker = 2131493041;
    public static final int vip_connect_google_error = 2131493042;
    public static final int vip_des_access_all = 2131493043;
    public static final int vip_des_access_all_no_ad = 2131493044;
    public static final int vip_des_more_pip = 2131493045;
    public static final int vip_des_more_sticker = 2131493046;
    public static final int vip_des_no_ad = 2131493047;
    public static final int vip_des_premium_effect = 2131493048;
    public static final int vip_func_background = 2131493049;
    public static final int vip_func_collage = 2131493050;
    public static final int vip_func_droste = 2131493051;
    public static final int vip_func_filter = 2131493052;
    public static final int vip_func_frame = 2131493053;
    public static final int vip_func_glitch = 2131493054;
    public static final int vip_func_no_ad = 2131493055;
    public static final int vip_func_sketch = 2131493056;
    public static final int vip_func_sticker = 2131493057;
    public static final int vip_is_vip_tip = 2131493058;
    public static final int vip_one_time_purchase_price = 2131493059;
    public static final int vip_purchase_success_tip = 2131493060;
    public static final int vip_restore_success_is_not_vip_tip = 2131493061;
    public static final int vip_restore_success_is_vip_tip = 2131493062;
    public static final int vip_sub_des = 2131493063;
    public static final int vip_sub_des_year = 2131493064;
    public static final int vip_sub_new_user_describe = 2131493065;
    public static final int vip_sub_new_user_describe2 = 2131493066;
    public static final int vip_sub_new_user_free = 2131493067;
    public static final int vip_sub_old_user_describe = 2131493068;
    public static final int vip_sub_old_user_free = 2131493069;
    public static final int vip_sub_price_3_free_try = 2131493070;
    public static final int vip_sub_price_7_free_try = 2131493071;
    public static final int vip_sub_price_month = 2131493072;
    public static final int vip_sub_price_week = 2131493073;
    public static final int vip_sub_price_year = 2131493074;
    /**
     * This entry is 2131493075, index 211, directly after the vip_sub_price_ run ends at
     * 2131493074.
     */
    public static final int watermark_label_prefix = 2131493075;
    public static final int zoom_in = 2131493076;
    /**
     * This is the last and highest string id: 2131493077 is 0x7F0C00D5, index 213. Every value in
     * this class therefore lies between 2131492864 and 2131493077.
     */
    public static final int zoom_out = 2131493077;

    /**
     * The constructor is private so no instance can be made, and its body is empty because nothing
     * needs initializing.
     */
    private R$string() {
    }
}
