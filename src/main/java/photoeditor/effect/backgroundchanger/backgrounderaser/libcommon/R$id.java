/*
 * Holds a fixed table of named int identifiers as public static final fields, with no behavior of
 * its own. Each field is initialised with a literal, which makes it a compile-time constant. Code
 * that reads a field gets the literal value copied in when that code is compiled, so a changed
 * value here reaches it only after it is recompiled. The same property lets the fields serve as
 * switch case labels. The class can be neither instantiated nor extended, and its values are all
 * distinct but not contiguous, so nothing should rely on arithmetic between them.
 */
package photoeditor.effect.backgroundchanger.backgrounderaser.libcommon;

/**
 * Declared final so no subclass can add or shadow fields; together with the private constructor at
 * the end, the type serves only as a namespace for the constants, which are read statically
 * through the class name.
 */
public final class R$id {
    /**
     * The four capitalised fields come first and take the lowest values in the class, from
     * 2131165188 to 2131165192, but 2131165189 belongs to no field here, so the holes in the
     * sequence start right away.
     */
    public static final int NO_DEBUG = 2131165188;
    public static final int SHOW_ALL = 2131165190;
    public static final int SHOW_PATH = 2131165191;
    public static final int SHOW_PROGRESS = 2131165192;
    /**
     * Gaps recur throughout: SHOW_PROGRESS is 2131165192 and accelerate is 2131165194, so
     * 2131165193 maps to no field; any lookup that walks a range of ints and expects a field for
     * each one will meet misses.
     */
    public static final int accelerate = 2131165194;
    public static final int accessibility_action_clickable_span = 2131165195;
    /**
     * The thirty-two custom action fields fill the consecutive block 2131165196 through
     * 2131165227, but their order follows the text of the suffix, not its number: _0 is
     * 2131165196, _1 is 2131165197, _10 is 2131165198, and _2 only arrives at 2131165208, right
     * after _19. Adding n to 2131165196 gives the right field only for n of 0 or 1; for n = 2 it
     * yields 2131165198, which is _10. Code that needs action n must therefore go through these
     * names.
     */
    public static final int accessibility_custom_action_0 = 2131165196;
    public static final int accessibility_custom_action_1 = 2131165197;
    public static final int accessibility_custom_action_10 = 2131165198;
    public static final int accessibility_custom_action_11 = 2131165199;
    public static final int accessibility_custom_action_12 = 2131165200;
    public static final int accessibility_custom_action_13 = 2131165201;
    public static final int accessibility_custom_action_14 = 2131165202;
    public static final int accessibility_custom_action_15 = 2131165203;
    public static final int accessibility_custom_action_16 = 2131165204;
    public static final int accessibility_custom_action_17 = 2131165205;
    public static final int accessibility_custom_action_18 = 2131165206;
    public static final int accessibility_custom_action_19 = 2131165207;
    public static final int accessibility_custom_action_2 = 2131165208;
    public static final int accessibility_custom_action_20 = 2131165209;
    public static final int accessibility_custom_action_21 = 2131165210;
    public static final int accessibility_custom_action_22 = 2131165211;
    public static final int accessibility_custom_action_23 = 2131165212;
    public static final int accessibility_custom_action_24 = 2131165213;
    public static final int accessibility_custom_action_25 = 2131165214;
    public static final int accessibility_custom_action_26 = 2131165215;
    public static final int accessibility_custom_action_27 = 2131165216;
    public static final int accessibility_custom_action_28 = 2131165217;
    public static final int accessibility_custom_action_29 = 2131165218;
    public static final int accessibility_custom_action_3 = 2131165219;
    public static final int accessibility_custom_action_30 = 2131165220;
    public static final int accessibility_custom_action_31 = 2131165221;
    public static final int accessibility_custom_action_4 = 2131165222;
    public static final int accessibility_custom_action_5 = 2131165223;
    public static final int accessibility_custom_action_6 = 2131165224;
    public static final int accessibility_custom_action_7 = 2131165225;
    public static final int accessibility_custom_action_8 = 2131165226;
    public static final int accessibility_custom_action_9 = 2131165227;
    /**
     * From action0 at 2131165228 up to activity_chooser_view_content at 2131165247 the values run
     * without a break, twenty fields in a row. Then 2131165248 is skipped before add at
     * 2131165249.
     */
    public static final int action0 = 2131165228;
    public static final int action_bar = 2131165229;
    public static final int action_bar_activity_content = 2131165230;
    public static final int action_bar_container = 2131165231;
    public static final int action_bar_root = 2131165232;
    public static final int action_bar_spinner = 2131165233;
    public static final int action_bar_subtitle = 2131165234;
    public static final int action_bar_title = 2131165235;
    public static final int action_container = 2131165236;
    public static final int action_context_bar = 2131165237;
    public static final int action_divider = 2131165238;
    public static final int action_image = 2131165239;
    public static final int action_menu_divider = 2131165240;
    public static final int action_menu_presenter = 2131165241;
    public static final int action_mode_bar = 2131165242;
    public static final int action_mode_bar_stub = 2131165243;
    public static final int action_mode_close_button = 2131165244;
    public static final int action_text = 2131165245;
    public static final int actions = 2131165246;
    public static final int activity_chooser_view_content = 2131165247;
    public static final int add = 2131165249;
    public static final int adjust_content = 2131165250;
    public static final int adjust_height = 2131165251;
    public static final int adjust_list = 2131165252;
    public static final int adjust_width = 2131165253;
    public static final int alertTitle = 2131165254;
    public static final int aligned = 2131165255;
    public static final int animateToEnd = 2131165258;
    public static final int animateToStart = 2131165259;
    public static final int asConfigured = 2131165260;
    public static final int async = 2131165261;
    public static final int auto = 2131165262;
    public static final int autoComplete = 2131165263;
    public static final int autoCompleteToEnd = 2131165264;
    public static final int autoCompleteToStart = 2131165265;
    public static final int backward = 2131165266;
    public static final int banner_container = 2131165267;
    public static final int baseline = 2131165269;
    public static final int blocking = 2131165274;
    public static final int blur_content = 2131165275;
    public static final int blur_list = 2131165276;
    public static final int blur_type_list = 2131165277;
    public static final int border_color_list = 2131165279;
    public static final int bottom = 2131165280;
    public static final int bottom_bar = 2131165281;
    public static final int bottom_container = 2131165282;
    public static final int bounce = 2131165287;
    public static final int browser_actions_header_text = 2131165289;
    public static final int browser_actions_menu_item_icon = 2131165290;
    public static final int browser_actions_menu_item_text = 2131165291;
    public static final int browser_actions_menu_items = 2131165292;
    public static final int browser_actions_menu_view = 2131165293;
    /**
     * The button fields are sparse: btn_add_photo is 2131165295, btn_album 2131165297 and
     * btn_brush 2131165308. Many values in between belong to no field of this class, so no button
     * field can be derived from another by offset.
     */
    public static final int btn_add_photo = 2131165295;
    public static final int btn_album = 2131165297;
    public static final int btn_back = 2131165298;
    public static final int btn_brush = 2131165308;
    public static final int btn_cancel = 2131165309;
    public static final int btn_clear = 2131165314;
    public static final int btn_confirm = 2131165315;
    public static final int btn_continue = 2131165317;
    public static final int btn_contrast = 2131165319;
    public static final int btn_delete = 2131165321;
    public static final int btn_download = 2131165322;
    public static final int btn_eraser = 2131165325;
    public static final int btn_free_for_new_user = 2131165336;
    public static final int btn_gallery = 2131165338;
    public static final int btn_glitch = 2131165339;
    public static final int btn_leak = 2131165342;
    public static final int btn_redo = 2131165354;
    /**
     * Unlike the custom action block, the five star fields hold consecutive values in suffix
     * order, so btn_star_k equals 2131165361 plus k for k from 1 to 5. For example, btn_star_3 is
     * 2131165361 + 3 = 2131165364. btn_start follows directly at 2131165367.
     */
    public static final int btn_star_1 = 2131165362;
    public static final int btn_star_2 = 2131165363;
    public static final int btn_star_3 = 2131165364;
    public static final int btn_star_4 = 2131165365;
    public static final int btn_star_5 = 2131165366;
    public static final int btn_start = 2131165367;
    public static final int btn_undo = 2131165371;
    public static final int btn_vip_close = 2131165373;
    public static final int bucket_list = 2131165377;
    public static final int buttonPanel = 2131165378;
    public static final int cancel_action = 2131165383;
    public static final int card_continue = 2131165384;
    public static final int center = 2131165385;
    public static final int chain = 2131165388;
    public static final int checkbox = 2131165390;
    public static final int checked = 2131165391;
    public static final int checked_view = 2131165392;
    public static final int chronometer = 2131165393;
    public static final int circle_dot = 2131165394;
    public static final int click_view = 2131165395;
    /**
     * Declaration order and value order part here. continue_content (2131165403) and
     * continue_loading (2131165404) are listed before content, contentPanel and content_list
     * (2131165400 to 2131165402). Moving lines has no effect at run time because each field
     * carries its own literal; what must hold is that no two fields share a value.
     */
    public static final int continue_content = 2131165403;
    public static final int continue_loading = 2131165404;
    public static final int content = 2131165400;
    public static final int contentPanel = 2131165401;
    public static final int content_list = 2131165402;
    public static final int cos = 2131165407;
    public static final int custom = 2131165408;
    public static final int customPanel = 2131165409;
    public static final int dark = 2131165410;
    public static final int decelerate = 2131165411;
    public static final int decelerateAndComplete = 2131165412;
    public static final int decor_content_parent = 2131165413;
    public static final int default_activity_button = 2131165414;
    public static final int deltaRelative = 2131165415;
    public static final int dialog_button = 2131165416;
    /**
     * The two glitch-related seekbar fields here, 2131165422 and 2131165423, sit far from
     * single_seekbar_adjust_glitch_progress at 2131165659. Fields with related names are not
     * grouped by value.
     */
    public static final int double_seekbar_adjust_glitch_progress = 2131165422;
    public static final int double_seekbar_adjust_progress = 2131165423;
    public static final int dragDown = 2131165424;
    public static final int dragEnd = 2131165425;
    public static final int dragLeft = 2131165426;
    public static final int dragRight = 2131165427;
    public static final int dragStart = 2131165428;
    public static final int dragUp = 2131165429;
    public static final int easeIn = 2131165430;
    public static final int easeInOut = 2131165431;
    public static final int easeOut = 2131165432;
    public static final int edit_query = 2131165436;
    public static final int end = 2131165437;
    public static final int end_padder = 2131165438;
    public static final int expand_activities_button = 2131165439;
    public static final int expanded_menu = 2131165440;
    public static final int filter_content = 2131165448;
    public static final int filter_pager_indicator = 2131165449;
    public static final int flip = 2131165450;
    public static final int forever = 2131165453;
    public static final int forward = 2131165454;
    public static final int frame_content = 2131165456;
    public static final int func_content = 2131165457;
    public static final int func_name = 2131165458;
    public static final int glide_custom_view_target_tag = 2131165460;
    public static final int gone = 2131165461;
    public static final int graffiti_color_list = 2131165462;
    public static final int group_divider = 2131165465;
    public static final int home = 2131165467;
    public static final int honorRequest = 2131165469;
    public static final int horizontal = 2131165470;
    public static final int icon = 2131165471;
    public static final int icon_container = 2131165472;
    public static final int icon_group = 2131165473;
    public static final int icon_only = 2131165474;
    public static final int ignore = 2131165476;
    public static final int ignoreRequest = 2131165477;
    public static final int image = 2131165478;
    public static final int image_view_crop = 2131165480;
    public static final int info = 2131165481;
    public static final int invisible = 2131165483;
    public static final int italic = 2131165484;
    public static final int item_frame = 2131165485;
    public static final int item_glitch = 2131165486;
    public static final int item_none = 2131165487;
    public static final int item_touch_helper_previous_elevation = 2131165488;
    public static final int iv = 2131165489;
    public static final int iv_ad_unlock = 2131165490;
    public static final int iv_banner = 2131165491;
    public static final int iv_icon = 2131165494;
    public static final int iv_indicator = 2131165495;
    public static final int iv_rate = 2131165497;
    public static final int iv_rate_close = 2131165498;
    public static final int jumpToEnd = 2131165503;
    public static final int jumpToStart = 2131165504;
    public static final int layout = 2131165505;
    public static final int left = 2131165506;
    public static final int light = 2131165507;
    public static final int line1 = 2131165508;
    public static final int line3 = 2131165509;
    public static final int linear = 2131165511;
    public static final int listMode = 2131165515;
    public static final int list_frame = 2131165530;
    public static final int list_glitch = 2131165531;
    public static final int list_item = 2131165535;
    public static final int list_leak = 2131165537;
    public static final int list_poll = 2131165539;
    public static final int list_scale = 2131165540;
    public static final int ly_free_ad = 2131165547;
    public static final int ly_free_try = 2131165548;
    public static final int ly_no_ads = 2131165549;
    public static final int ly_vip_describe = 2131165550;
    public static final int media_actions = 2131165552;
    public static final int message = 2131165553;
    public static final int middle = 2131165554;
    public static final int motion_base = 2131165555;
    public static final int multiply = 2131165556;
    public static final int name = 2131165557;
    public static final int none = 2131165559;
    public static final int none_icon = 2131165560;
    public static final int none_selected_view = 2131165561;
    public static final int normal = 2131165562;
    public static final int notification_background = 2131165564;
    public static final int notification_main_column = 2131165565;
    public static final int notification_main_column_container = 2131165566;
    public static final int off = 2131165567;
    public static final int on = 2131165568;
    public static final int packed = 2131165569;
    public static final int pager_bg = 2131165570;
    public static final int pager_bg_indicator = 2131165571;
    public static final int pager_filter = 2131165572;
    public static final int pager_indicator = 2131165573;
    public static final int pager_sticker = 2131165574;
    public static final int parent = 2131165575;
    public static final int parentPanel = 2131165576;
    public static final int parentRelative = 2131165577;
    public static final int path = 2131165578;
    public static final int pathRelative = 2131165579;
    public static final int percent = 2131165580;
    public static final int photo_list = 2131165581;
    public static final int position = 2131165584;
    public static final int postLayout = 2131165585;
    public static final int progress_circular = 2131165586;
    public static final int progress_horizontal = 2131165587;
    public static final int radio = 2131165588;
    public static final int rate_content = 2131165589;
    public static final int rate_hand = 2131165590;
    public static final int rectangles = 2131165592;
    public static final int reverseSawtooth = 2131165595;
    public static final int right = 2131165596;
    public static final int right_icon = 2131165597;
    public static final int right_side = 2131165598;
    public static final int sawtooth = 2131165601;
    public static final int screen = 2131165602;
    /**
     * The same split between listing and value order occurs here. scroll_view_vip_describe is
     * 2131165606 yet precedes scrollIndicatorDown, scrollIndicatorUp and scrollView at 2131165603
     * to 2131165605; search_badge then resumes the ascending order at 2131165607.
     */
    public static final int scroll_view_vip_describe = 2131165606;
    public static final int scrollIndicatorDown = 2131165603;
    public static final int scrollIndicatorUp = 2131165604;
    public static final int scrollView = 2131165605;
    public static final int search_badge = 2131165607;
    public static final int search_bar = 2131165608;
    public static final int search_button = 2131165609;
    public static final int search_close_btn = 2131165610;
    public static final int search_edit_frame = 2131165611;
    public static final int search_go_btn = 2131165612;
    public static final int search_mag_icon = 2131165613;
    public static final int search_plate = 2131165614;
    public static final int search_src_text = 2131165615;
    public static final int search_voice_btn = 2131165616;
    public static final int seekbar = 2131165618;
    /**
     * The seekbar fields are widely spaced. seekbar is 2131165618 but
     * seekbar_adjust_filter_progress is 2131165630, so the eleven values 2131165619 to 2131165629
     * belong to no field. Smaller gaps of one and six follow before the run of 2131165642 to
     * 2131165644.
     */
    public static final int seekbar_adjust_filter_progress = 2131165630;
    public static final int seekbar_adjust_frame_progress = 2131165632;
    public static final int seekbar_adjust_progress = 2131165639;
    public static final int seekbar_change_blur_size = 2131165642;
    public static final int seekbar_change_border_width = 2131165643;
    public static final int seekbar_change_paint_width = 2131165644;
    public static final int select_dialog_listview = 2131165645;
    public static final int selected_photo_list = 2131165646;
    public static final int selected_view = 2131165647;
    public static final int shadow_progress = 2131165648;
    public static final int shadow_thumb = 2131165649;
    public static final int shortcut = 2131165654;
    public static final int sin = 2131165658;
    public static final int single_seekbar_adjust_glitch_progress = 2131165659;
    public static final int spacer = 2131165660;
    public static final int spline = 2131165661;
    public static final int split_action_bar = 2131165662;
    public static final int spread = 2131165663;
    public static final int spread_inside = 2131165664;
    public static final int square = 2131165665;
    public static final int src_atop = 2131165666;
    public static final int src_in = 2131165667;
    public static final int src_over = 2131165668;
    public static final int standard = 2131165669;
    public static final int star_container = 2131165670;
    public static final int start = 2131165671;
    public static final int startHorizontal = 2131165672;
    public static final int startVertical = 2131165673;
    public static final int staticLayout = 2131165674;
    public static final int staticPostLayout = 2131165675;
    public static final int status_bar_latest_event_content = 2131165676;
    public static final int stop = 2131165678;
    public static final int submenuarrow = 2131165679;
    public static final int submit_area = 2131165680;
    public static final int surface_view = 2131165681;
    public static final int tabMode = 2131165682;
    /**
     * The thirteen tag fields form an unbroken run from 2131165683 to 2131165695. The text fields
     * after them extend that run to 2131165699, after which three values are skipped before
     * texture_view at 2131165703.
     */
    public static final int tag_accessibility_actions = 2131165683;
    public static final int tag_accessibility_clickable_spans = 2131165684;
    public static final int tag_accessibility_heading = 2131165685;
    public static final int tag_accessibility_pane_title = 2131165686;
    public static final int tag_on_apply_window_listener = 2131165687;
    public static final int tag_on_receive_content_listener = 2131165688;
    public static final int tag_on_receive_content_mime_types = 2131165689;
    public static final int tag_screen_reader_focusable = 2131165690;
    public static final int tag_state_description = 2131165691;
    public static final int tag_transition_group = 2131165692;
    public static final int tag_unhandled_key_event_manager = 2131165693;
    public static final int tag_unhandled_key_listeners = 2131165694;
    public static final int tag_window_insets_animation_callback = 2131165695;
    public static final int text = 2131165696;
    public static final int text2 = 2131165697;
    public static final int textSpacerNoButtons = 2131165698;
    public static final int textSpacerNoTitle = 2131165699;
    public static final int texture_view = 2131165703;
    public static final int time = 2131165704;
    public static final int title = 2131165705;
    public static final int titleDividerNoCustom = 2131165706;
    public static final int title_template = 2131165707;
    public static final int top = 2131165709;
    public static final int topPanel = 2131165710;
    public static final int top_bar = 2131165711;
    public static final int triangle = 2131165716;
    /**
     * triangle is 2131165716 and tv_crop_wh is 2131165732, so fifteen values in between map to no
     * field, the widest hole near the end of the table.
     */
    public static final int tv_crop_wh = 2131165732;
    public static final int txt_access = 2131165734;
    public static final int txt_access_all = 2131165735;
    public static final int txt_access_features = 2131165736;
    public static final int txt_ad_free = 2131165737;
    public static final int txt_blur_type_name = 2131165739;
    public static final int txt_count = 2131165741;
    public static final int txt_downloading_progress = 2131165742;
    public static final int txt_free_try = 2131165743;
    public static final int txt_glitch = 2131165744;
    public static final int txt_group_name = 2131165745;
    public static final int txt_leak = 2131165746;
    public static final int txt_loading_progress = 2131165748;
    public static final int txt_name = 2131165750;
    public static final int txt_new_user_des = 2131165751;
    public static final int txt_new_user_free = 2131165752;
    public static final int txt_photo_count = 2131165754;
    public static final int txt_progress = 2131165755;
    public static final int txt_progress_bg = 2131165756;
    public static final int txt_rate = 2131165757;
    public static final int txt_select_photo_tip = 2131165759;
    public static final int txt_size = 2131165760;
    public static final int txt_sub_price = 2131165761;
    public static final int txt_title = 2131165762;
    public static final int txt_unlock_describe = 2131165763;
    public static final int txt_vip_title = 2131165765;
    public static final int ucv_content = 2131165766;
    public static final int ultraviewpager_page_container = 2131165767;
    public static final int unchecked = 2131165768;
    public static final int uniform = 2131165769;
    public static final int up = 2131165770;
    public static final int vertical = 2131165772;
    public static final int view_continue_arrow_head = 2131165774;
    public static final int view_lock_flag = 2131165776;
    public static final int view_overlay = 2131165778;
    public static final int view_tree_lifecycle_owner = 2131165780;
    public static final int visible = 2131165782;
    public static final int wide = 2131165783;
    public static final int wrap = 2131165785;
    /**
     * wrap_content holds the largest value in the class, 2131165786, and NO_DEBUG the smallest,
     * 2131165188. Both lie well inside the positive range of int, whose maximum is 2147483647, so
     * no field is negative or near overflow.
     */
    public static final int wrap_content = 2131165786;

    /**
     * The only constructor is private, so no code outside the class can create an instance. With
     * no instance fields or methods, an instance would carry nothing anyway; all access goes
     * through the static fields.
     */
    private R$id() {
    }
}
