/*
 * Defines a fixed table of 350 named int constants in a class that holds no state and cannot be
 * instantiated. Code reads a field by name and gets back its literal value, with no method or
 * lookup step in between. The values are distinct and positive, and they rise in the same order as
 * the names sort, from 2131099648 at the top to 2131100029 at the bottom. That span covers 382
 * integers, so 32 of them belong to no field, and a field's value cannot be worked out from its
 * position in the list.
 */
package photoeditor.photoart.effect.photoedit.libfacedetector;

/**
 * Declared final, so no subclass can exist. Every member is a static field read through the class
 * name, and the class carries no instance state.
 */
public final class R$drawable {
	/**
	 * Each field is static final with a literal initializer, which makes it a compile-time
	 * constant. The Java compiler copies the number into every class that reads it, so editing a
	 * value in this file changes nothing in those callers until they are recompiled as well. This
	 * first value, 2131099648, is the smallest in the table, and the five entries after it follow
	 * one apart, up to 2131099653.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 2131099648;
	public static final int abc_action_bar_item_background_material = 2131099649;
	public static final int abc_back_cancel_btn_bg = 2131099650;
	public static final int abc_back_confirm_btn_bg = 2131099651;
	public static final int abc_bg_back_content = 2131099652;
	public static final int abc_bg_back_dialog = 2131099653;
	/**
	 * The run breaks here: abc_bg_back_dialog above holds 2131099653 and this field holds
	 * 2131099655, so 2131099654 belongs to no field. Neighbours in this list therefore need not
	 * differ by exactly one, and stepping through the values by adding one would reach numbers
	 * that match no name.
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
	public static final int abc_bounded_ripple_bg = 2131099676;
	/**
	 * These fields are constant expressions, so they can serve as switch case labels. No two of
	 * them share a value, so any subset can label cases in one switch without a duplicate-label
	 * compile error.
	 */
	public static final int abc_btn_borderless_material = 2131099677;
	public static final int abc_btn_check_material = 2131099678;
	public static final int abc_btn_check_material_anim = 2131099679;
	public static final int abc_btn_check_to_on_mtrl_000 = 2131099680;
	public static final int abc_btn_check_to_on_mtrl_015 = 2131099681;
	public static final int abc_btn_colored_material = 2131099682;
	public static final int abc_btn_default_mtrl_shape = 2131099683;
	public static final int abc_btn_ok_bg = 2131099684;
	public static final int abc_btn_radio_material = 2131099685;
	public static final int abc_btn_radio_material_anim = 2131099686;
	public static final int abc_btn_radio_to_on_mtrl_000 = 2131099687;
	public static final int abc_btn_radio_to_on_mtrl_015 = 2131099688;
	/**
	 * The digits in a name carry nothing into its value. The suffixes _00001 and _00012 here and
	 * on the next field differ by eleven, yet the values 2131099689 and 2131099690 are one apart,
	 * only because the names sort next to each other.
	 */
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
	 * Two skips meet around this field. abc_glitch_none_selected_bg holds 2131099712 and this
	 * field holds 2131099714, leaving 2131099713 unassigned. abc_ic_ab_back_material below then
	 * jumps to 2131099718, so 2131099715 through 2131099717 match no field either.
	 */
	public static final int abc_home_crown_pro = 2131099714;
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
	public static final int abc_item_iv_bg = 2131099744;
	public static final int abc_item_name_bg_gray = 2131099745;
	public static final int abc_item_name_bg_red = 2131099746;
	public static final int abc_item_name_bg_white = 2131099747;
	/**
	 * abc_item_name_bg_white ends at 2131099747 and this field starts at 2131099749, so the single
	 * value 2131099748 is skipped between them.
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
	public static final int abc_loading_bg = 2131099761;
	/**
	 * Names sort by character code and values rise with them. abc_makeup_bottom_acne_n at
	 * 2131099762 sits just before abc_makeup_bottom_acne_s at 2131099763, and the same one-apart
	 * pairing holds for each later _n/_s pair in this block, down to 2131099802 and 2131099803.
	 */
	public static final int abc_makeup_bottom_acne_n = 2131099762;
	public static final int abc_makeup_bottom_acne_s = 2131099763;
	public static final int abc_makeup_bottom_blush_n = 2131099764;
	public static final int abc_makeup_bottom_blush_s = 2131099765;
	public static final int abc_makeup_bottom_brow_n = 2131099766;
	public static final int abc_makeup_bottom_brow_s = 2131099767;
	public static final int abc_makeup_bottom_contact_n = 2131099768;
	public static final int abc_makeup_bottom_contact_s = 2131099769;
	public static final int abc_makeup_bottom_contour_n = 2131099770;
	public static final int abc_makeup_bottom_contour_s = 2131099771;
	public static final int abc_makeup_bottom_eyebag_n = 2131099772;
	public static final int abc_makeup_bottom_eyebag_s = 2131099773;
	public static final int abc_makeup_bottom_eyeglass_n = 2131099774;
	public static final int abc_makeup_bottom_eyeglass_s = 2131099775;
	public static final int abc_makeup_bottom_eyelash_n = 2131099776;
	public static final int abc_makeup_bottom_eyelash_s = 2131099777;
	public static final int abc_makeup_bottom_eyelid_n = 2131099778;
	public static final int abc_makeup_bottom_eyelid_s = 2131099779;
	public static final int abc_makeup_bottom_eyeline_n = 2131099780;
	public static final int abc_makeup_bottom_eyeline_s = 2131099781;
	public static final int abc_makeup_bottom_eyeshadow_n = 2131099782;
	public static final int abc_makeup_bottom_eyeshadow_s = 2131099783;
	public static final int abc_makeup_bottom_filter_n = 2131099784;
	public static final int abc_makeup_bottom_filter_s = 2131099785;
	public static final int abc_makeup_bottom_foundation_n = 2131099786;
	public static final int abc_makeup_bottom_foundation_s = 2131099787;
	public static final int abc_makeup_bottom_hairstyle_n = 2131099788;
	public static final int abc_makeup_bottom_hairstyle_s = 2131099789;
	public static final int abc_makeup_bottom_hat_n = 2131099790;
	public static final int abc_makeup_bottom_hat_s = 2131099791;
	public static final int abc_makeup_bottom_lighteye_n = 2131099792;
	public static final int abc_makeup_bottom_lighteye_s = 2131099793;
	public static final int abc_makeup_bottom_lip_n = 2131099794;
	public static final int abc_makeup_bottom_lip_s = 2131099795;
	public static final int abc_makeup_bottom_noseshadow_n = 2131099796;
	public static final int abc_makeup_bottom_noseshadow_s = 2131099797;
	public static final int abc_makeup_bottom_oilfree_n = 2131099798;
	public static final int abc_makeup_bottom_oilfree_s = 2131099799;
	public static final int abc_makeup_bottom_smooth_n = 2131099800;
	public static final int abc_makeup_bottom_smooth_s = 2131099801;
	public static final int abc_makeup_bottom_whiteteeth_n = 2131099802;
	public static final int abc_makeup_bottom_whiteteeth_s = 2131099803;
	/**
	 * Comparing 'o' with 'r' places every abc_makeup_bottom_ name ahead of abc_makeup_brow_. The
	 * values agree: the block above ends at 2131099803 and this field takes 2131099804.
	 */
	public static final int abc_makeup_brow_high = 2131099804;
	public static final int abc_makeup_brow_low = 2131099805;
	public static final int abc_makeup_brow_middle = 2131099806;
	public static final int abc_makeup_contrast = 2131099807;
	public static final int abc_makeup_lip_gloss = 2131099808;
	public static final int abc_makeup_lip_matte = 2131099809;
	public static final int abc_makeup_lip_satin = 2131099810;
	public static final int abc_makeup_none = 2131099811;
	public static final int abc_makeup_toggle_off = 2131099812;
	public static final int abc_makeup_toggle_on = 2131099813;
	public static final int abc_makeup_top_save = 2131099814;
	public static final int abc_makeup_tune = 2131099815;
	public static final int abc_makeup_tune_cancel = 2131099816;
	public static final int abc_makeup_tune_face_n = 2131099817;
	public static final int abc_makeup_tune_face_s = 2131099818;
	public static final int abc_makeup_tune_lefteye_n = 2131099819;
	public static final int abc_makeup_tune_lefteye_s = 2131099820;
	public static final int abc_makeup_tune_mouth_n = 2131099821;
	public static final int abc_makeup_tune_mouth_s = 2131099822;
	public static final int abc_makeup_tune_ok = 2131099823;
	public static final int abc_makeup_tune_redo_disable = 2131099824;
	public static final int abc_makeup_tune_redo_enable = 2131099825;
	public static final int abc_makeup_tune_righteye_n = 2131099826;
	public static final int abc_makeup_tune_righteye_s = 2131099827;
	public static final int abc_makeup_tune_undo_disable = 2131099828;
	public static final int abc_makeup_tune_undo_enable = 2131099829;
	/**
	 * abc_menu_ sorts after all abc_makeup_ names because 'e' follows 'a' in the second letter of
	 * that segment. Its value, 2131099830, is likewise one more than abc_makeup_tune_undo_enable
	 * at 2131099829.
	 */
	public static final int abc_menu_hardkey_panel_mtrl_mult = 2131099830;
	public static final int abc_noface_tip_ok_bg = 2131099831;
	public static final int abc_none = 2131099832;
	public static final int abc_none_bg = 2131099833;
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
	public static final int abc_seekbar_progress = 2131099864;
	public static final int abc_seekbar_progress_txt_bg = 2131099865;
	public static final int abc_seekbar_thumb = 2131099866;
	public static final int abc_seekbar_thumb_material = 2131099867;
	public static final int abc_seekbar_tick_mark_material = 2131099868;
	public static final int abc_seekbar_track_material = 2131099869;
	public static final int abc_selected_rectangle_bg = 2131099870;
	public static final int abc_selector_adjust_dot = 2131099871;
	public static final int abc_selector_bg_indicator_line = 2131099872;
	public static final int abc_selector_black_circle_bg = 2131099873;
	public static final int abc_selector_blur_add_photo = 2131099874;
	public static final int abc_selector_filter_group_name_txt = 2131099875;
	public static final int abc_selector_filter_indicator_dot = 2131099876;
	public static final int abc_selector_ic_blush = 2131099877;
	public static final int abc_selector_ic_eraser = 2131099878;
	/**
	 * The 22 abc_selector_makeup_bottom_ fields from here fill 2131099879 to 2131099900 with no
	 * skipped value. That matches the 22 entries in the block, one per integer.
	 */
	public static final int abc_selector_makeup_bottom_acne = 2131099879;
	public static final int abc_selector_makeup_bottom_blush = 2131099880;
	public static final int abc_selector_makeup_bottom_brow = 2131099881;
	public static final int abc_selector_makeup_bottom_contact = 2131099882;
	public static final int abc_selector_makeup_bottom_contour = 2131099883;
	public static final int abc_selector_makeup_bottom_eyebag = 2131099884;
	public static final int abc_selector_makeup_bottom_eyeglass = 2131099885;
	public static final int abc_selector_makeup_bottom_eyelash = 2131099886;
	public static final int abc_selector_makeup_bottom_eyelid = 2131099887;
	public static final int abc_selector_makeup_bottom_eyeline = 2131099888;
	public static final int abc_selector_makeup_bottom_eyeshadow = 2131099889;
	public static final int abc_selector_makeup_bottom_filter = 2131099890;
	public static final int abc_selector_makeup_bottom_foundation = 2131099891;
	public static final int abc_selector_makeup_bottom_hairstyle = 2131099892;
	public static final int abc_selector_makeup_bottom_hat = 2131099893;
	public static final int abc_selector_makeup_bottom_lighteye = 2131099894;
	public static final int abc_selector_makeup_bottom_lip = 2131099895;
	public static final int abc_selector_makeup_bottom_noseshadow = 2131099896;
	public static final int abc_selector_makeup_bottom_oilfree = 2131099897;
	public static final int abc_selector_makeup_bottom_smooth = 2131099898;
	public static final int abc_selector_makeup_bottom_txt = 2131099899;
	public static final int abc_selector_makeup_bottom_whiteteeth = 2131099900;
	public static final int abc_selector_makeup_indicator = 2131099901;
	public static final int abc_selector_makeup_tune_face = 2131099902;
	public static final int abc_selector_makeup_tune_lefteye = 2131099903;
	public static final int abc_selector_makeup_tune_mouth = 2131099904;
	public static final int abc_selector_makeup_tune_mouthtoggle = 2131099905;
	public static final int abc_selector_makeup_tune_redo = 2131099906;
	public static final int abc_selector_makeup_tune_righteye = 2131099907;
	public static final int abc_selector_makeup_tune_undo = 2131099908;
	public static final int abc_selector_redo = 2131099909;
	/**
	 * abc_selector_redo holds 2131099909 and this field holds 2131099914, so 2131099910 through
	 * 2131099913 match no field, even though the two names sort next to each other.
	 */
	public static final int abc_selector_undo = 2131099914;
	public static final int abc_selector_vip_close_bg = 2131099915;
	public static final int abc_selector_vip_price_bg = 2131099916;
	public static final int abc_selector_vip_price_point = 2131099917;
	public static final int abc_selector_vip_price_txt = 2131099918;
	/**
	 * abc_selector_vip_price_txt holds 2131099918 and this field holds 2131099927, leaving eight
	 * values, 2131099919 to 2131099926, unassigned.
	 */
	public static final int abc_shape_circle = 2131099927;
	/**
	 * Six more values, 2131099928 to 2131099933, are skipped between abc_shape_circle at
	 * 2131099927 and this field at 2131099934.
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
	/**
	 * Sorting is by character code, which is why every abc_text_select_handle_ name comes before
	 * abc_textfield_: '_' (95) sorts before 'f' (102). The values follow suit but jump by nine,
	 * from 2131099950 to 2131099959. That is the last skip in the table.
	 */
	public static final int abc_textfield_activated_mtrl_alpha = 2131099959;
	/**
	 * From this field down to tooltip_frame_light, each value is exactly one greater than the one
	 * above. Any field in that stretch therefore equals 2131099960 plus its distance below this
	 * one. For example, tooltip_frame_light is 69 fields further down, and 2131099960 + 69 =
	 * 2131100029, the value it holds.
	 */
	public static final int abc_textfield_default_mtrl_alpha = 2131099960;
	public static final int abc_textfield_search_activated_mtrl_alpha = 2131099961;
	public static final int abc_textfield_search_default_mtrl_alpha = 2131099962;
	public static final int abc_textfield_search_material = 2131099963;
	public static final int abc_top_back = 2131099964;
	public static final int abc_tune_point_tip_bg = 2131099965;
	public static final int abc_tune_preview_indicator = 2131099966;
	public static final int abc_tune_preview_stroke = 2131099967;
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
	/**
	 * From here the names leave the abc_ prefix. ad_call_btn_bg sorts after abc_vip_poll5 because
	 * 'd' follows 'b', and its value 2131099981 is one more than 2131099980, so the name-and-value
	 * ordering carries across prefixes.
	 */
	public static final int ad_call_btn_bg = 2131099981;
	public static final int ad_choice_bg = 2131099982;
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
	 * 2131100000 directly follows 2131099999 on the field above. The extra digit is only the count
	 * carrying over, and the step is still one.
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
	 * The last and largest value, 2131100029, is well below Integer.MAX_VALUE (2147483647), so
	 * every field fits a signed int without overflow. None of the values is zero or negative, so a
	 * sentinel of 0 or any negative number can never equal one of these fields.
	 */
	public static final int tooltip_frame_light = 2131100029;

	/**
	 * Private, empty and taking no arguments, this constructor replaces the public default one
	 * Java would otherwise generate. With final on the class, it means instances can only be
	 * created inside this class, and none are.
	 */
	private R$drawable() {}
}
