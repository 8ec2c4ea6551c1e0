/*
 * Maps each string resource name to the int ID that Android's Resources API uses to look that
 * string up, such as through getString or getText. Each ID sits in its own public static final int
 * field, so Java code passes the resource by name rather than by raw number. Every value here
 * begins with the same 0x7f12 upper bytes. The fields are listed alphabetically, and their values
 * rise in that same order.
 */
package com.transsion.widgetsThemes;

/**
 * Declared final with only static members, so it is never subclassed and serves purely as a
 * namespace for constants.
 */
public final class R$string {

	/**
	 * Private so the class cannot be instantiated; callers read the static fields directly.
	 */
	private R$string() { }

	/**
	 * Each field is initialised with a literal, making it a compile-time constant that javac
	 * copies into every class that reads it. A changed value reaches those classes only when they
	 * are recompiled. An ID that no longer matches the packaged resource table makes
	 * Resources.getString throw Resources.NotFoundException or return a different string.
	 */
	public static final int abc_action_bar_home_description = 0x7f1200d5;

	public static final int abc_action_bar_up_description = 0x7f1200d6;

	public static final int abc_action_menu_overflow_description = 0x7f1200d7;

	public static final int abc_action_mode_done = 0x7f1200d8;

	public static final int abc_activity_chooser_view_see_all = 0x7f1200d9;

	public static final int abc_activitychooserview_choose_application = 0x7f1200da;

	public static final int abc_capital_off = 0x7f1200db;

	public static final int abc_capital_on = 0x7f1200dc;

	public static final int abc_menu_alt_shortcut_label = 0x7f1200dd;

	public static final int abc_menu_ctrl_shortcut_label = 0x7f1200de;

	public static final int abc_menu_delete_shortcut_label = 0x7f1200df;

	public static final int abc_menu_enter_shortcut_label = 0x7f1200e0;

	public static final int abc_menu_function_shortcut_label = 0x7f1200e1;

	public static final int abc_menu_meta_shortcut_label = 0x7f1200e2;

	public static final int abc_menu_shift_shortcut_label = 0x7f1200e3;

	public static final int abc_menu_space_shortcut_label = 0x7f1200e4;

	public static final int abc_menu_sym_shortcut_label = 0x7f1200e5;

	public static final int abc_prepend_shortcut_label = 0x7f1200e6;

	public static final int abc_search_hint = 0x7f1200e7;

	public static final int abc_searchview_description_clear = 0x7f1200e8;

	public static final int abc_searchview_description_query = 0x7f1200e9;

	public static final int abc_searchview_description_search = 0x7f1200ea;

	public static final int abc_searchview_description_submit = 0x7f1200eb;

	public static final int abc_searchview_description_voice = 0x7f1200ec;

	public static final int abc_shareactionprovider_share_with = 0x7f1200ed;

	public static final int abc_shareactionprovider_share_with_application = 0x7f1200ee;

	/**
	 * The last abc_ entry ends at 0x7f1200ef, and the next field is 0x7f1200f1. The numbering has
	 * gaps, so an ID cannot be derived by adding an offset to a neighbouring field.
	 */
	public static final int abc_toolbar_collapse_description = 0x7f1200ef;

	public static final int am = 0x7f1200f1;

	public static final int appbar_scrolling_view_behavior = 0x7f1200f9;

	public static final int apr = 0x7f1200fa;

	public static final int aug = 0x7f1200fb;

	public static final int bottom_sheet_behavior = 0x7f120104;

	public static final int character_counter_content_description = 0x7f12010e;

	public static final int character_counter_overflowed_content_description = 0x7f12010f;

	public static final int character_counter_pattern = 0x7f120110;

	public static final int clear_text_end_icon_content_description = 0x7f120111;

	/**
	 * The value jumps from 0x7f120111 to 0x7f12016b here. Only the ordering of IDs is reliable,
	 * not their spacing.
	 */
	public static final int day_time_picker = 0x7f12016b;

	public static final int dec = 0x7f12016c;

	public static final int error_icon_content_description = 0x7f120170;

	public static final int exposed_dropdown_menu_content_description = 0x7f120172;

	public static final int fab_transformation_scrim_behavior = 0x7f120173;

	public static final int fab_transformation_sheet_behavior = 0x7f120174;

	public static final int feb = 0x7f120175;

	/**
	 * Another jump, from 0x7f120175 to 0x7f12024c. Any code that iterates over a numeric range of
	 * IDs would hit values with no field in this class.
	 */
	public static final int hide_bottom_view_on_scroll_behavior = 0x7f12024c;

	public static final int icon_content_description = 0x7f12024d;

	public static final int jan = 0x7f120250;

	public static final int jul = 0x7f120251;

	public static final int jun = 0x7f120252;

	public static final int mar = 0x7f12026b;

	public static final int may = 0x7f120282;

	/**
	 * The mtrl_ entries skip values too, for example 0x7f1202b4 to 0x7f1202c0 and 0x7f1202c4 to
	 * 0x7f1202c6. Each ID must be taken from its own field.
	 */
	public static final int mtrl_badge_numberless_content_description = 0x7f1202b4;

	public static final int mtrl_chip_close_icon_content_description = 0x7f1202c0;

	public static final int mtrl_exceed_max_badge_number_suffix = 0x7f1202c2;

	public static final int mtrl_picker_a11y_next_month = 0x7f1202c3;

	public static final int mtrl_picker_a11y_prev_month = 0x7f1202c4;

	public static final int mtrl_picker_announce_current_selection = 0x7f1202c6;

	public static final int mtrl_picker_cancel = 0x7f1202c8;

	public static final int mtrl_picker_confirm = 0x7f1202c9;

	public static final int mtrl_picker_date_header_selected = 0x7f1202ca;

	public static final int mtrl_picker_date_header_title = 0x7f1202cb;

	public static final int mtrl_picker_date_header_unselected = 0x7f1202cc;

	public static final int mtrl_picker_day_of_week_column_header = 0x7f1202cd;

	/**
	 * The three invalid_format entries sit at consecutive values, 0x7f1202cf to 0x7f1202d1. That
	 * is only because their names sort next to each other, and they are still three separate IDs.
	 */
	public static final int mtrl_picker_invalid_format = 0x7f1202cf;

	public static final int mtrl_picker_invalid_format_example = 0x7f1202d0;

	public static final int mtrl_picker_invalid_format_use = 0x7f1202d1;

	public static final int mtrl_picker_invalid_range = 0x7f1202d2;

	public static final int mtrl_picker_navigate_to_year_description = 0x7f1202d4;

	public static final int mtrl_picker_out_of_range = 0x7f1202d5;

	public static final int mtrl_picker_range_header_only_end_selected = 0x7f1202d6;

	public static final int mtrl_picker_range_header_only_start_selected = 0x7f1202d7;

	public static final int mtrl_picker_range_header_selected = 0x7f1202d8;

	public static final int mtrl_picker_range_header_title = 0x7f1202d9;

	public static final int mtrl_picker_range_header_unselected = 0x7f1202da;

	public static final int mtrl_picker_save = 0x7f1202db;

	public static final int mtrl_picker_text_input_date_hint = 0x7f1202dd;

	public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f1202de;

	public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f1202df;

	public static final int mtrl_picker_text_input_day_abbr = 0x7f1202e0;

	public static final int mtrl_picker_text_input_month_abbr = 0x7f1202e1;

	public static final int mtrl_picker_text_input_year_abbr = 0x7f1202e2;

	public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f1202e4;

	public static final int mtrl_picker_toggle_to_day_selection = 0x7f1202e5;

	public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f1202e6;

	public static final int mtrl_picker_toggle_to_year_selection = 0x7f1202e7;

	public static final int nov = 0x7f1202f3;

	public static final int oct = 0x7f1202f4;

	/**
	 * The os_ entries run without a gap from 0x7f1202f6 to 0x7f120303. As elsewhere, this order
	 * follows the sorted names.
	 */
	public static final int os_dampingl_down_pull_refresh = 0x7f1202f6;

	public static final int os_dampingl_loading = 0x7f1202f7;

	public static final int os_dampingl_refresh_finish = 0x7f1202f8;

	public static final int os_dampingl_refreshing = 0x7f1202f9;

	public static final int os_dampingl_release_for_refresh = 0x7f1202fa;

	public static final int os_dialog_input_tip_max = 0x7f1202fb;

	public static final int os_fontweight_bold = 0x7f1202fc;

	public static final int os_fontweight_medium = 0x7f1202fd;

	public static final int os_fontweight_regular = 0x7f1202fe;

	public static final int os_foot_opt_bar_more = 0x7f1202ff;

	public static final int os_preference_dialog_negative_string = 0x7f120300;

	public static final int os_preference_dialog_positive_string = 0x7f120301;

	public static final int os_string_fold_dialog_title_verify = 0x7f120302;

	public static final int os_string_talkback_untagged = 0x7f120303;

	public static final int password_toggle_content_description = 0x7f120305;

	/**
	 * The arrow and point entries form numbered series 0 to 2 with consecutive IDs. Code that
	 * picks one by index still has to map the index to the matching field, because the arrow and
	 * point series are not adjacent to each other.
	 */
	public static final int path_arrow0 = 0x7f120306;

	public static final int path_arrow1 = 0x7f120307;

	public static final int path_arrow2 = 0x7f120308;

	public static final int path_password_eye = 0x7f120309;

	public static final int path_password_eye_mask_strike_through = 0x7f12030a;

	public static final int path_password_eye_mask_visible = 0x7f12030b;

	public static final int path_password_strike_through = 0x7f12030c;

	public static final int path_point0 = 0x7f12030d;

	public static final int path_point1 = 0x7f12030e;

	public static final int path_point2 = 0x7f12030f;

	/**
	 * Because the fields are int constants, they can be used as case labels in a switch. A changed
	 * value here would silently alter which branch matches in code compiled against the old value.
	 */
	public static final int pm = 0x7f120311;

	public static final int search_menu_title = 0x7f120321;

	public static final int sep = 0x7f120325;

	/**
	 * The last and highest ID, 0x7f1203b4, follows a jump from 0x7f120325. Its place at the end
	 * comes from alphabetical order, not from any special meaning of its value.
	 */
	public static final int status_bar_notification_info_overflow = 0x7f1203b4;

}
