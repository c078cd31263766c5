/*
 * Holds a table of drawable resource identifiers for the face.makeup.beauty.photoeditor.libtext
 * package, one public static final int per entry, and nothing else. The class has no state, and
 * its private constructor runs no code. Each value is a compile-time constant, so the Java
 * compiler copies the number into every class that reads it rather than looking it up here at run
 * time. A value changed in this table only reaches those readers once they are compiled again.
 */
package face.makeup.beauty.photoeditor.libtext;

/**
 * Final with a private constructor, so the class can't be subclassed or instantiated. Each member
 * is reached statically, as R$drawable.name. Each value below is larger than the one on the line
 * before it. Adding or renaming an entry must keep every value distinct, because two names sharing
 * a number would point at one resource.
 */
public final class R$drawable {
	/**
	 * Lowest value in the table, 2131099648. The next entries go up by one at a time until the
	 * first skip, after 2131099653.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 2131099648;
	public static final int abc_action_bar_item_background_material = 2131099649;
	public static final int abc_back_cancel_btn_bg = 2131099650;
	public static final int abc_back_confirm_btn_bg = 2131099651;
	public static final int abc_bg_back_content = 2131099652;
	public static final int abc_bg_back_dialog = 2131099653;
	/**
	 * The sequence skips 2131099654 here, jumping from 2131099653 to 2131099655. Ids in this table
	 * aren't contiguous, so code must not get one entry's id by adding an offset to a neighbour's.
	 */
	public static final int abc_blur_add_photo = 2131099655;
	public static final int abc_blush_n = 2131099656;
	public static final int abc_blush_s = 2131099657;
	public static final int abc_bottom_adjust = 2131099658;
	public static final int abc_bottom_bg = 2131099659;
	public static final int abc_bottom_blur = 2131099660;
	public static final int abc_bottom_border = 2131099661;
	public static final int abc_bottom_crop = 2131099662;
	public static final int abc_bottom_draw = 2131099663;
	public static final int abc_bottom_edit = 2131099664;
	public static final int abc_bottom_effect = 2131099665;
	public static final int abc_bottom_filter = 2131099666;
	public static final int abc_bottom_fit = 2131099667;
	public static final int abc_bottom_frame = 2131099668;
	public static final int abc_bottom_glitch = 2131099669;
	public static final int abc_bottom_mosaic = 2131099670;
	public static final int abc_bottom_original = 2131099671;
	public static final int abc_bottom_ratio = 2131099672;
	public static final int abc_bottom_sticker = 2131099673;
	public static final int abc_bottom_template = 2131099674;
	public static final int abc_bottom_text = 2131099675;
	/**
	 * The numbering runs without a break from 2131099655 through 2131099712
	 * (abc_glitch_none_selected_bg). Within that stretch a name's position still says nothing
	 * certain about its value, so read the constant itself.
	 */
	public static final int abc_bounded_ripple_bg = 2131099676;
	public static final int abc_btn_borderless_material = 2131099677;
	public static final int abc_btn_check_material = 2131099678;
	public static final int abc_btn_check_material_anim = 2131099679;
	/**
	 * The _000 and _015 suffixes are distinct names with their own ids, 2131099680 and 2131099681.
	 * They are separate constants and are not indexes into a range.
	 */
	public static final int abc_btn_check_to_on_mtrl_000 = 2131099680;
	public static final int abc_btn_check_to_on_mtrl_015 = 2131099681;
	public static final int abc_btn_colored_material = 2131099682;
	public static final int abc_btn_default_mtrl_shape = 2131099683;
	public static final int abc_btn_ok_bg = 2131099684;
	public static final int abc_btn_radio_material = 2131099685;
	public static final int abc_btn_radio_material_anim = 2131099686;
	public static final int abc_btn_radio_to_on_mtrl_000 = 2131099687;
	public static final int abc_btn_radio_to_on_mtrl_015 = 2131099688;
	public static final int abc_btn_switch_to_on_mtrl_00001 = 2131099689;
	public static final int abc_btn_switch_to_on_mtrl_00012 = 2131099690;
	public static final int abc_cab_background_internal_bg = 2131099691;
	public static final int abc_cab_background_top_material = 2131099692;
	public static final int abc_cab_background_top_mtrl_alpha = 2131099693;
	public static final int abc_circle_bounded_ripple_bg = 2131099694;
	public static final int abc_confirm = 2131099695;
	public static final int abc_control_background_material = 2131099696;
	public static final int abc_dialog_material_background = 2131099697;
	public static final int abc_edit_flip = 2131099698;
	public static final int abc_edit_full = 2131099699;
	public static final int abc_edit_inside = 2131099700;
	public static final int abc_edit_mirror = 2131099701;
	public static final int abc_edit_text_material = 2131099702;
	public static final int abc_edit_zoom_in = 2131099703;
	public static final int abc_edit_zoom_out = 2131099704;
	public static final int abc_eraser_n = 2131099705;
	public static final int abc_eraser_s = 2131099706;
	public static final int abc_filter_adjust = 2131099707;
	public static final int abc_filter_contrast = 2131099708;
	public static final int abc_filter_seekbar_bg = 2131099709;
	public static final int abc_free_ad_btn_bg = 2131099710;
	public static final int abc_free_try_btn_bg = 2131099711;
	public static final int abc_glitch_none_selected_bg = 2131099712;
	/**
	 * Skips 2131099713, jumping from 2131099712 to 2131099714.
	 */
	public static final int abc_home_crown_pro = 2131099714;
	/**
	 * A three-value skip: after 2131099714 the next id is 2131099718, so 2131099715 through
	 * 2131099717 aren't named here.
	 */
	public static final int abc_ic_ab_back_material = 2131099718;
	public static final int abc_ic_arrow_drop_right_black_24dp = 2131099719;
	public static final int abc_ic_cancel = 2131099720;
	public static final int abc_ic_clear_material = 2131099721;
	public static final int abc_ic_commit_search_api_mtrl_alpha = 2131099722;
	public static final int abc_ic_confirm = 2131099723;
	public static final int abc_ic_go_search_api_material = 2131099724;
	public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131099725;
	public static final int abc_ic_menu_cut_mtrl_alpha = 2131099726;
	public static final int abc_ic_menu_overflow_material = 2131099727;
	public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131099728;
	public static final int abc_ic_menu_selectall_mtrl_alpha = 2131099729;
	public static final int abc_ic_menu_share_mtrl_alpha = 2131099730;
	public static final int abc_ic_search_api_material = 2131099731;
	public static final int abc_ic_selected = 2131099732;
	public static final int abc_ic_star_black_16dp = 2131099733;
	public static final int abc_ic_star_black_36dp = 2131099734;
	public static final int abc_ic_star_black_48dp = 2131099735;
	public static final int abc_ic_star_half_black_16dp = 2131099736;
	public static final int abc_ic_star_half_black_36dp = 2131099737;
	public static final int abc_ic_star_half_black_48dp = 2131099738;
	public static final int abc_ic_voice_search_api_material = 2131099739;
	public static final int abc_ins_ratio_1_1_n = 2131099740;
	public static final int abc_ins_ratio_4_5_n = 2131099741;
	public static final int abc_item_background_holo_dark = 2131099742;
	public static final int abc_item_background_holo_light = 2131099743;
	/**
	 * A five-value skip, from 2131099743 to 2131099749. abc_item_background_holo_light and
	 * abc_list_divider_material are not consecutive numbers even though they sit on neighbouring
	 * lines.
	 */
	public static final int abc_list_divider_material = 2131099749;
	public static final int abc_list_divider_mtrl_alpha = 2131099750;
	public static final int abc_list_focused_holo = 2131099751;
	public static final int abc_list_longpressed_holo = 2131099752;
	public static final int abc_list_pressed_holo_dark = 2131099753;
	public static final int abc_list_pressed_holo_light = 2131099754;
	public static final int abc_list_selector_background_transition_holo_dark = 2131099755;
	public static final int abc_list_selector_background_transition_holo_light = 2131099756;
	public static final int abc_list_selector_disabled_holo_dark = 2131099757;
	public static final int abc_list_selector_disabled_holo_light = 2131099758;
	public static final int abc_list_selector_holo_dark = 2131099759;
	public static final int abc_list_selector_holo_light = 2131099760;
	/**
	 * The largest skip in the table: 2131099760 is followed by 2131099830, 69 values that no name
	 * here uses.
	 */
	public static final int abc_menu_hardkey_panel_mtrl_mult = 2131099830;
	/**
	 * Skips one, 2131099831, and the next line skips 2131099833. abc_menu_hardkey_panel_mtrl_mult,
	 * abc_none and abc_photo_clear are two apart each time.
	 */
	public static final int abc_none = 2131099832;
	/**
	 * From here the ids run unbroken from 2131099834 to 2131099869 (abc_seekbar_track_material).
	 */
	public static final int abc_photo_clear = 2131099834;
	public static final int abc_photo_delete = 2131099835;
	public static final int abc_popup_background_mtrl_mult = 2131099836;
	public static final int abc_progressbar_progress = 2131099837;
	public static final int abc_rate_close = 2131099838;
	public static final int abc_rate_star_checked = 2131099839;
	public static final int abc_rate_star_unchecked = 2131099840;
	public static final int abc_rate_tip_hand = 2131099841;
	public static final int abc_rate_top_bg = 2131099842;
	public static final int abc_ratingbar_indicator_material = 2131099843;
	public static final int abc_ratingbar_material = 2131099844;
	public static final int abc_ratingbar_small_material = 2131099845;
	public static final int abc_ratio_fb_post_n = 2131099846;
	public static final int abc_ratio_full_n = 2131099847;
	public static final int abc_ratio_ins_story_n = 2131099848;
	public static final int abc_ratio_list_item_bg = 2131099849;
	public static final int abc_ratio_poto_post_n = 2131099850;
	public static final int abc_ratio_twitter_header_n = 2131099851;
	public static final int abc_ratio_twitter_post_n = 2131099852;
	public static final int abc_ratio_youtube_conver_n = 2131099853;
	public static final int abc_red_circle = 2131099854;
	public static final int abc_red_rounded_rectangle_bg = 2131099855;
	public static final int abc_redo_disable = 2131099856;
	public static final int abc_redo_enable = 2131099857;
	public static final int abc_ripple_bg = 2131099858;
	public static final int abc_scrubber_control_off_mtrl_alpha = 2131099859;
	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131099860;
	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131099861;
	public static final int abc_scrubber_primary_mtrl_alpha = 2131099862;
	public static final int abc_scrubber_track_mtrl_alpha = 2131099863;
	/**
	 * These entries are plain ints like all the others in the table. Java will accept any of them
	 * wherever an int is expected, including a parameter meant for a different kind of resource,
	 * so a mixed-up name compiles without warning.
	 */
	public static final int abc_seekbar_progress = 2131099864;
	public static final int abc_seekbar_progress_txt_bg = 2131099865;
	public static final int abc_seekbar_thumb = 2131099866;
	public static final int abc_seekbar_thumb_material = 2131099867;
	public static final int abc_seekbar_tick_mark_material = 2131099868;
	public static final int abc_seekbar_track_material = 2131099869;
	/**
	 * Skips 2131099870. The next gap comes two lines further on, where 2131099873 is skipped
	 * before abc_selector_blur_add_photo.
	 */
	public static final int abc_selector_adjust_dot = 2131099871;
	public static final int abc_selector_bg_indicator_line = 2131099872;
	public static final int abc_selector_blur_add_photo = 2131099874;
	public static final int abc_selector_filter_group_name_txt = 2131099875;
	public static final int abc_selector_filter_indicator_dot = 2131099876;
	public static final int abc_selector_ic_blush = 2131099877;
	public static final int abc_selector_ic_eraser = 2131099878;
	/**
	 * Jumps from 2131099878 to 2131099899, and the line after jumps again to 2131099909. Those are
	 * 20 and 9 unnamed values, so the abc_selector_ entries are spread over separate runs of
	 * numbers.
	 */
	public static final int abc_selector_makeup_bottom_txt = 2131099899;
	/**
	 * From 2131099909 the run is unbroken up to 2131099918 (abc_selector_vip_price_txt).
	 */
	public static final int abc_selector_redo = 2131099909;
	public static final int abc_selector_text_tab_adjust = 2131099910;
	public static final int abc_selector_text_tab_close = 2131099911;
	public static final int abc_selector_text_tab_keyboard = 2131099912;
	public static final int abc_selector_text_tab_text = 2131099913;
	public static final int abc_selector_undo = 2131099914;
	public static final int abc_selector_vip_close_bg = 2131099915;
	public static final int abc_selector_vip_price_bg = 2131099916;
	public static final int abc_selector_vip_price_point = 2131099917;
	public static final int abc_selector_vip_price_txt = 2131099918;
	/**
	 * Jumps from 2131099918 to 2131099927, then the next line jumps again to 2131099934.
	 */
	public static final int abc_shape_circle = 2131099927;
	/**
	 * The ids run unbroken from 2131099934 to 2131099964 (abc_top_back).
	 */
	public static final int abc_spinner_mtrl_am_alpha = 2131099934;
	public static final int abc_spinner_textfield_background_material = 2131099935;
	public static final int abc_sticker_delete = 2131099936;
	public static final int abc_sticker_mirror = 2131099937;
	public static final int abc_sticker_zoom = 2131099938;
	public static final int abc_swap_photo_tip_bg = 2131099939;
	public static final int abc_switch_thumb_material = 2131099940;
	public static final int abc_switch_track_mtrl_alpha = 2131099941;
	public static final int abc_tab_indicator_material = 2131099942;
	public static final int abc_tab_indicator_mtrl_alpha = 2131099943;
	public static final int abc_text_cursor_material = 2131099944;
	public static final int abc_text_select_handle_left_mtrl_dark = 2131099945;
	public static final int abc_text_select_handle_left_mtrl_light = 2131099946;
	public static final int abc_text_select_handle_middle_mtrl_dark = 2131099947;
	public static final int abc_text_select_handle_middle_mtrl_light = 2131099948;
	public static final int abc_text_select_handle_right_mtrl_dark = 2131099949;
	public static final int abc_text_select_handle_right_mtrl_light = 2131099950;
	public static final int abc_text_tab_adjust_n = 2131099951;
	public static final int abc_text_tab_adjust_s = 2131099952;
	public static final int abc_text_tab_close_n = 2131099953;
	public static final int abc_text_tab_close_s = 2131099954;
	/**
	 * The names abc_text_tab_keyborad_n and _s are spelled this way in the code. Any reference has
	 * to use that exact spelling, or it won't compile.
	 */
	public static final int abc_text_tab_keyborad_n = 2131099955;
	public static final int abc_text_tab_keyborad_s = 2131099956;
	public static final int abc_text_tab_text_n = 2131099957;
	public static final int abc_text_tab_text_s = 2131099958;
	public static final int abc_textfield_activated_mtrl_alpha = 2131099959;
	public static final int abc_textfield_default_mtrl_alpha = 2131099960;
	public static final int abc_textfield_search_activated_mtrl_alpha = 2131099961;
	public static final int abc_textfield_search_default_mtrl_alpha = 2131099962;
	public static final int abc_textfield_search_material = 2131099963;
	public static final int abc_top_back = 2131099964;
	/**
	 * Last gap in the table: 2131099964 is followed by 2131099968. From here to the end every
	 * value is exactly one more than the value on the line above.
	 */
	public static final int abc_undo_disable = 2131099968;
	public static final int abc_undo_enable = 2131099969;
	public static final int abc_vector_test = 2131099970;
	public static final int abc_vip_btn_continue = 2131099971;
	public static final int abc_vip_btn_continue_bg = 2131099972;
	public static final int abc_vip_continue_arrow_head = 2131099973;
	public static final int abc_vip_continue_light = 2131099974;
	public static final int abc_vip_crown = 2131099975;
	public static final int abc_vip_poll1 = 2131099976;
	public static final int abc_vip_poll2 = 2131099977;
	public static final int abc_vip_poll3 = 2131099978;
	public static final int abc_vip_poll4 = 2131099979;
	public static final int abc_vip_poll5 = 2131099980;
	public static final int ad_call_btn_bg = 2131099981;
	public static final int ad_choice_bg = 2131099982;
	/**
	 * Entries stay in one flat list whatever their prefix. Their ids continue the same unbroken
	 * count, 2131099983 and 2131099984, with no separate range for them.
	 */
	public static final int admob_close_button_black_circle_white_cross = 2131099983;
	public static final int admob_close_button_white_circle_black_cross = 2131099984;
	public static final int btn_checkbox_checked_mtrl = 2131099985;
	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131099986;
	public static final int btn_checkbox_unchecked_mtrl = 2131099987;
	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131099988;
	public static final int btn_radio_off_mtrl = 2131099989;
	public static final int btn_radio_off_to_on_mtrl_animation = 2131099990;
	public static final int btn_radio_on_mtrl = 2131099991;
	public static final int btn_radio_on_to_off_mtrl_animation = 2131099992;
	public static final int common_full_open_on_phone = 2131099993;
	public static final int common_google_signin_btn_icon_dark = 2131099994;
	public static final int common_google_signin_btn_icon_dark_focused = 2131099995;
	public static final int common_google_signin_btn_icon_dark_normal = 2131099996;
	public static final int common_google_signin_btn_icon_dark_normal_background = 2131099997;
	public static final int common_google_signin_btn_icon_disabled = 2131099998;
	public static final int common_google_signin_btn_icon_light = 2131099999;
	/**
	 * The count crosses from 2131099999 to 2131100000 here. It is still one step of the same
	 * sequence, and all values stay well within the positive int range.
	 */
	public static final int common_google_signin_btn_icon_light_focused = 2131100000;
	public static final int common_google_signin_btn_icon_light_normal = 2131100001;
	public static final int common_google_signin_btn_icon_light_normal_background = 2131100002;
	public static final int common_google_signin_btn_text_dark = 2131100003;
	public static final int common_google_signin_btn_text_dark_focused = 2131100004;
	public static final int common_google_signin_btn_text_dark_normal = 2131100005;
	public static final int common_google_signin_btn_text_dark_normal_background = 2131100006;
	public static final int common_google_signin_btn_text_disabled = 2131100007;
	public static final int common_google_signin_btn_text_light = 2131100008;
	public static final int common_google_signin_btn_text_light_focused = 2131100009;
	public static final int common_google_signin_btn_text_light_normal = 2131100010;
	public static final int common_google_signin_btn_text_light_normal_background = 2131100011;
	public static final int dialog_saving_no_ad_bg = 2131100012;
	public static final int googleg_disabled_color_18 = 2131100013;
	public static final int googleg_standard_color_18 = 2131100014;
	public static final int ic_vip_filter_lock = 2131100015;
	/**
	 * Still contiguous: notification_action_background is 2131100016 and
	 * notify_panel_notification_icon_bg is 2131100027, eleven steps apart over eleven lines.
	 */
	public static final int notification_action_background = 2131100016;
	public static final int notification_bg = 2131100017;
	public static final int notification_bg_low = 2131100018;
	public static final int notification_bg_low_normal = 2131100019;
	public static final int notification_bg_low_pressed = 2131100020;
	public static final int notification_bg_normal = 2131100021;
	public static final int notification_bg_normal_pressed = 2131100022;
	public static final int notification_icon_background = 2131100023;
	public static final int notification_template_icon_bg = 2131100024;
	public static final int notification_template_icon_low_bg = 2131100025;
	public static final int notification_tile_bg = 2131100026;
	public static final int notify_panel_notification_icon_bg = 2131100027;
	public static final int tooltip_frame_dark = 2131100028;
	/**
	 * Highest value in the table, 2131100029. A new entry would need a number that no other
	 * constant here uses.
	 */
	public static final int tooltip_frame_light = 2131100029;

	/**
	 * Private and empty, so the table can't be instantiated. The constants are read without an
	 * object, and this constructor is never called from outside the class.
	 */
	private R$drawable() {
	}
}
