/*
 * Holds named int constants, one per drawable name, that other code uses as opaque identifiers in
 * place of the names themselves. Nothing here reads, computes or checks them; callers only refer
 * to a field, and the compiler copies each constant value into the calling class. Fields are
 * listed in alphabetical order of name, and their values rise in that same order, though not
 * always by one. The class cannot be instantiated or subclassed, so the fields are its whole use.
 */
package com.sybenex.widgetlib;

/**
 * The class is final and has only static members, so it works as a namespace. Every field is a
 * compile-time constant, so a caller compiled against an older copy keeps the old number until
 * that caller is itself recompiled.
 */
public final class R$drawable {
  /**
   * Values start here, and each later field is larger than the one before it, so this is the
   * lowest identifier in the class and the last field is the highest.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131165415;
  
  public static final int abc_action_bar_item_background_material = 2131165416;
  
  public static final int abc_btn_borderless_material = 2131165417;
  
  /**
   * The plain and _anim variants are separate constants one apart, 2131165418 and 2131165419; a
   * caller picks one by name, and nothing here links the two.
   */
  public static final int abc_btn_check_material = 2131165418;
  
  public static final int abc_btn_check_material_anim = 2131165419;
  
  public static final int abc_btn_check_to_on_mtrl_000 = 2131165420;
  
  public static final int abc_btn_check_to_on_mtrl_015 = 2131165421;
  
  public static final int abc_btn_colored_material = 2131165422;
  
  public static final int abc_btn_default_mtrl_shape = 2131165423;
  
  public static final int abc_btn_radio_material = 2131165424;
  
  public static final int abc_btn_radio_material_anim = 2131165425;
  
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131165426;
  
  public static final int abc_btn_radio_to_on_mtrl_015 = 2131165427;
  
  /**
   * Suffixes such as _00001 and _00012 are only part of the names: these two values differ by one
   * (2131165429 minus 2131165428), not by eleven, so a suffix cannot be turned into an offset.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165428;
  
  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165429;
  
  public static final int abc_cab_background_internal_bg = 2131165430;
  
  public static final int abc_cab_background_top_material = 2131165431;
  
  public static final int abc_cab_background_top_mtrl_alpha = 2131165432;
  
  public static final int abc_control_background_material = 2131165433;
  
  public static final int abc_dialog_material_background = 2131165434;
  
  public static final int abc_edit_text_material = 2131165435;
  
  public static final int abc_ic_ab_back_material = 2131165436;
  
  public static final int abc_ic_arrow_drop_right_black_24dp = 2131165437;
  
  public static final int abc_ic_clear_material = 2131165438;
  
  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165439;
  
  public static final int abc_ic_go_search_api_material = 2131165440;
  
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165441;
  
  public static final int abc_ic_menu_cut_mtrl_alpha = 2131165442;
  
  public static final int abc_ic_menu_overflow_material = 2131165443;
  
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165444;
  
  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165445;
  
  public static final int abc_ic_menu_share_mtrl_alpha = 2131165446;
  
  public static final int abc_ic_search_api_material = 2131165447;
  
  public static final int abc_ic_voice_search_api_material = 2131165448;
  
  public static final int abc_item_background_holo_dark = 2131165449;
  
  public static final int abc_item_background_holo_light = 2131165450;
  
  public static final int abc_list_divider_material = 2131165451;
  
  public static final int abc_list_divider_mtrl_alpha = 2131165452;
  
  public static final int abc_list_focused_holo = 2131165453;
  
  public static final int abc_list_longpressed_holo = 2131165454;
  
  public static final int abc_list_pressed_holo_dark = 2131165455;
  
  public static final int abc_list_pressed_holo_light = 2131165456;
  
  public static final int abc_list_selector_background_transition_holo_dark = 2131165457;
  
  public static final int abc_list_selector_background_transition_holo_light = 2131165458;
  
  public static final int abc_list_selector_disabled_holo_dark = 2131165459;
  
  public static final int abc_list_selector_disabled_holo_light = 2131165460;
  
  public static final int abc_list_selector_holo_dark = 2131165461;
  
  public static final int abc_list_selector_holo_light = 2131165462;
  
  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165463;
  
  public static final int abc_popup_background_mtrl_mult = 2131165464;
  
  public static final int abc_ratingbar_indicator_material = 2131165465;
  
  public static final int abc_ratingbar_material = 2131165466;
  
  public static final int abc_ratingbar_small_material = 2131165467;
  
  public static final int abc_scrubber_control_off_mtrl_alpha = 2131165468;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165469;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165470;
  
  public static final int abc_scrubber_primary_mtrl_alpha = 2131165471;
  
  public static final int abc_scrubber_track_mtrl_alpha = 2131165472;
  
  public static final int abc_seekbar_thumb_material = 2131165473;
  
  public static final int abc_seekbar_tick_mark_material = 2131165474;
  
  public static final int abc_seekbar_track_material = 2131165475;
  
  public static final int abc_spinner_mtrl_am_alpha = 2131165476;
  
  public static final int abc_spinner_textfield_background_material = 2131165477;
  
  /**
   * Here the values jump by three, from 2131165477 to 2131165480, so code must never step from one
   * constant to the next by adding one; refer to each constant by its field name instead.
   */
  public static final int abc_switch_thumb_material = 2131165480;
  
  public static final int abc_switch_track_mtrl_alpha = 2131165481;
  
  public static final int abc_tab_indicator_material = 2131165482;
  
  public static final int abc_tab_indicator_mtrl_alpha = 2131165483;
  
  public static final int abc_text_cursor_material = 2131165484;
  
  /**
   * Another gap, this time of four, from 2131165484 to 2131165488, shows again that the sequence
   * has holes between neighbouring names.
   */
  public static final int abc_textfield_activated_mtrl_alpha = 2131165488;
  
  public static final int abc_textfield_default_mtrl_alpha = 2131165489;
  
  public static final int abc_textfield_search_activated_mtrl_alpha = 2131165490;
  
  public static final int abc_textfield_search_default_mtrl_alpha = 2131165491;
  
  public static final int abc_textfield_search_material = 2131165492;
  
  public static final int abc_vector_test = 2131165493;
  
  /**
   * The prefix changes here from abc_ to avd_; the alphabetical order and the rising values carry
   * on across prefixes, with a gap from 2131165493 to 2131165498.
   */
  public static final int avd_hide_password = 2131165498;
  
  public static final int avd_show_password = 2131165499;
  
  public static final int bg_item_view_drawable = 2131165500;
  
  public static final int bg_item_view_press_drawable = 2131165501;
  
  public static final int btn_checkbox_checked_mtrl = 2131165505;
  
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165506;
  
  public static final int btn_checkbox_unchecked_mtrl = 2131165507;
  
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165508;
  
  public static final int btn_radio_off_mtrl = 2131165509;
  
  public static final int btn_radio_off_to_on_mtrl_animation = 2131165510;
  
  public static final int btn_radio_on_mtrl = 2131165511;
  
  public static final int btn_radio_on_to_off_mtrl_animation = 2131165512;
  
  /**
   * The jump from 2131165512 to 2131165551 leaves thirty-eight values in between, and none of them
   * has a field in this class.
   */
  public static final int design_fab_background = 2131165551;
  
  public static final int design_ic_visibility = 2131165552;
  
  public static final int design_ic_visibility_off = 2131165553;
  
  public static final int design_password_eye = 2131165554;
  
  public static final int design_snackbar_background = 2131165555;
  
  public static final int ic_clock_black_24dp = 2131165615;
  
  public static final int ic_keyboard_black_24dp = 2131165621;
  
  public static final int ic_mtrl_checked_circle = 2131165626;
  
  public static final int ic_mtrl_chip_checked_black = 2131165627;
  
  public static final int ic_mtrl_chip_checked_circle = 2131165628;
  
  public static final int ic_mtrl_chip_close_circle = 2131165629;
  
  /**
   * ic_red_point at 2131165633 and icon_battery_frame at 2131165641 keep the rule that a name
   * sorting later gets a larger value; the underscore sorts before letters, so ic_ names come
   * before icon_ names.
   */
  public static final int ic_red_point = 2131165633;
  
  public static final int icon_battery_frame = 2131165641;
  
  public static final int icon_battery_in = 2131165642;
  
  public static final int icon_item_arrow = 2131165643;
  
  public static final int material_cursor_drawable = 2131165657;
  
  public static final int material_ic_calendar_black_24dp = 2131165658;
  
  public static final int material_ic_clear_black_24dp = 2131165659;
  
  public static final int material_ic_edit_black_24dp = 2131165660;
  
  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131165661;
  
  public static final int material_ic_keyboard_arrow_next_black_24dp = 2131165662;
  
  public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131165663;
  
  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131165664;
  
  public static final int material_ic_menu_arrow_down_black_24dp = 2131165665;
  
  public static final int material_ic_menu_arrow_up_black_24dp = 2131165666;
  
  public static final int mtrl_dialog_background = 2131165683;
  
  public static final int mtrl_dropdown_arrow = 2131165684;
  
  public static final int mtrl_ic_arrow_drop_down = 2131165685;
  
  public static final int mtrl_ic_arrow_drop_up = 2131165686;
  
  public static final int mtrl_ic_cancel = 2131165687;
  
  /**
   * mtrl_ic_cancel is 2131165687 and mtrl_ic_error is 2131165691, so even within one prefix the
   * step between neighbouring fields varies.
   */
  public static final int mtrl_ic_error = 2131165691;
  
  public static final int mtrl_popupmenu_background = 2131165694;
  
  public static final int mtrl_tabs_default_indicator = 2131165708;
  
  public static final int navigation_empty_icon = 2131165709;
  
  public static final int notification_action_background = 2131165710;
  
  public static final int notification_bg = 2131165711;
  
  public static final int notification_bg_low = 2131165712;
  
  public static final int notification_bg_low_normal = 2131165713;
  
  public static final int notification_bg_low_pressed = 2131165714;
  
  public static final int notification_bg_normal = 2131165715;
  
  public static final int notification_bg_normal_pressed = 2131165716;
  
  public static final int notification_icon_background = 2131165717;
  
  public static final int notification_template_icon_bg = 2131165718;
  
  public static final int notification_template_icon_low_bg = 2131165719;
  
  public static final int notification_tile_bg = 2131165720;
  
  public static final int notify_panel_notification_icon_bg = 2131165721;
  
  /**
   * This is the largest gap in the class: from 2131165721 to 2131166062, a step of 341, with no
   * fields declared in between.
   */
  public static final int tooltip_frame_dark = 2131166062;
  
  public static final int tooltip_frame_light = 2131166063;
  
  /**
   * The widgetlib_ fields run from 2131166085 to 2131166091 in steps of exactly one, and they are
   * the only names here that carry the package's last segment.
   */
  public static final int widgetlib_bg_24_btn = 2131166085;
  
  public static final int widgetlib_bg_week_blue = 2131166086;
  
  public static final int widgetlib_bg_week_gray = 2131166087;
  
  public static final int widgetlib_circle_blue = 2131166088;
  
  public static final int widgetlib_circle_gray = 2131166089;
  
  public static final int widgetlib_ic_back = 2131166090;
  
  /**
   * This is the last and highest constant. A field added after it by name would need a larger
   * value to keep the pattern, though nothing checks the order.
   */
  public static final int widgetlib_selector_bg_itemview = 2131166091;
  
  /**
   * The private constructor blocks instances from outside the class; as it is the only constructor
   * and the class is final, the static fields are the only way to use it.
   */
  private R$drawable() {}
}
