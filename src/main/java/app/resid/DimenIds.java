/*
 * Holds named int identifiers whose values all start with 0x7f06 and rise in the order the fields
 * are declared, so no two fields share a value. Most fields are initialized where declared and are
 * compile-time constants. The rest are blank finals that the static block at the end assigns when
 * the class is initialized. There are no methods and no field reads another, so callers only read
 * the fields and need no call order.
 */
package app.resid;

/**
 * Declared final so it cannot be subclassed. Since no constructor is written, Java supplies an
 * implicit public no-argument one, but instances hold no state, so all use goes through the static
 * fields.
 */
public final class DimenIds {
	/**
	 * A field initialized with a literal like this is a constant variable. Classes compiled
	 * against it copy 0x7f060003 into their own bytecode, so a changed value here only reaches
	 * them after they are recompiled.
	 */
	public static final int abc_action_bar_content_inset_material = 0x7f060003;
	public static final int abc_action_bar_content_inset_with_nav = 0x7f060004;
	public static final int abc_action_bar_default_height_material = 0x7f060005;
	public static final int abc_action_bar_default_padding_end_material = 0x7f060006;
	public static final int abc_action_bar_default_padding_start_material = 0x7f060007;
	public static final int abc_action_bar_elevation_material = 0x7f060008;
	public static final int abc_action_bar_icon_vertical_padding_material = 0x7f060009;
	public static final int abc_action_bar_overflow_padding_end_material = 0x7f06000a;
	public static final int abc_action_bar_overflow_padding_start_material = 0x7f06000b;
	/**
	 * Blank final with no initializer here. The static block sets it to 0x7f06000c, and with the
	 * next field's 0x7f06000d it fills the gap between 0x7f06000b and 0x7f06000e. Because it is
	 * not a constant variable, it cannot appear as a switch case label or annotation value. Each
	 * read goes through the field at run time and first triggers initialization of this class.
	 */
	public static final int abc_action_bar_stacked_max_height;
	public static final int abc_action_bar_stacked_tab_max_width;
	public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f06000e;
	public static final int abc_action_bar_subtitle_top_margin_material = 0x7f06000f;
	public static final int abc_action_button_min_height_material = 0x7f060010;
	public static final int abc_action_button_min_width_material = 0x7f060011;
	public static final int abc_action_button_min_width_overflow_material = 0x7f060012;
	public static final int abc_alert_dialog_button_bar_height = 0x7f060013;
	public static final int abc_alert_dialog_button_dimen = 0x7f060014;
	public static final int abc_button_inset_horizontal_material = 0x7f060015;
	public static final int abc_button_inset_vertical_material = 0x7f060016;
	public static final int abc_button_padding_horizontal_material = 0x7f060017;
	public static final int abc_button_padding_vertical_material = 0x7f060018;
	/**
	 * Another pair of blank finals, given 0x7f060019 and 0x7f06001a in the static block. Moving
	 * either into an initializer here would turn it into a compile-time constant that callers
	 * inline.
	 */
	public static final int abc_cascading_menus_min_smallest_width;
	public static final int abc_config_prefDialogWidth;
	public static final int abc_control_corner_material = 0x7f06001b;
	public static final int abc_control_inset_material = 0x7f06001c;
	public static final int abc_control_padding_material = 0x7f06001d;
	public static final int abc_dialog_corner_radius_material = 0x7f06001e;
	public static final int abc_dialog_fixed_height_major = 0x7f06001f;
	public static final int abc_dialog_fixed_height_minor = 0x7f060020;
	public static final int abc_dialog_fixed_width_major = 0x7f060021;
	public static final int abc_dialog_fixed_width_minor = 0x7f060022;
	public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f060023;
	public static final int abc_dialog_list_padding_top_no_title = 0x7f060024;
	public static final int abc_dialog_min_width_major = 0x7f060025;
	public static final int abc_dialog_min_width_minor = 0x7f060026;
	public static final int abc_dialog_padding_material = 0x7f060027;
	public static final int abc_dialog_padding_top_material = 0x7f060028;
	public static final int abc_dialog_title_divider_material = 0x7f060029;
	public static final int abc_disabled_alpha_material_dark = 0x7f06002a;
	public static final int abc_disabled_alpha_material_light = 0x7f06002b;
	/**
	 * Blank finals assigned 0x7f06002c and 0x7f06002d later, while the next field keeps its inline
	 * value 0x7f06002e, so the sequence stays ascending across both styles.
	 */
	public static final int abc_dropdownitem_icon_width;
	public static final int abc_dropdownitem_text_padding_left;
	public static final int abc_dropdownitem_text_padding_right = 0x7f06002e;
	public static final int abc_edit_text_inset_bottom_material = 0x7f06002f;
	public static final int abc_edit_text_inset_horizontal_material = 0x7f060030;
	public static final int abc_edit_text_inset_top_material = 0x7f060031;
	public static final int abc_floating_window_z = 0x7f060032;
	public static final int abc_list_item_height_large_material = 0x7f060033;
	public static final int abc_list_item_height_material = 0x7f060034;
	public static final int abc_list_item_height_small_material = 0x7f060035;
	public static final int abc_list_item_padding_horizontal_material = 0x7f060036;
	public static final int abc_panel_menu_list_width = 0x7f060037;
	public static final int abc_progress_bar_height_material = 0x7f060038;
	/**
	 * Assigned 0x7f060039 and 0x7f06003a in the static block, sitting between the inline
	 * 0x7f060038 and 0x7f06003b.
	 */
	public static final int abc_search_view_preferred_height;
	public static final int abc_search_view_preferred_width;
	public static final int abc_seekbar_track_background_height_material = 0x7f06003b;
	public static final int abc_seekbar_track_progress_height_material = 0x7f06003c;
	public static final int abc_select_dialog_padding_start_material = 0x7f06003d;
	public static final int abc_switch_padding = 0x7f06003e;
	public static final int abc_text_size_body_1_material = 0x7f06003f;
	public static final int abc_text_size_body_2_material = 0x7f060040;
	public static final int abc_text_size_button_material = 0x7f060041;
	public static final int abc_text_size_caption_material = 0x7f060042;
	public static final int abc_text_size_display_1_material = 0x7f060043;
	public static final int abc_text_size_display_2_material = 0x7f060044;
	public static final int abc_text_size_display_3_material = 0x7f060045;
	public static final int abc_text_size_display_4_material = 0x7f060046;
	public static final int abc_text_size_headline_material = 0x7f060047;
	public static final int abc_text_size_large_material = 0x7f060048;
	public static final int abc_text_size_medium_material = 0x7f060049;
	public static final int abc_text_size_menu_header_material = 0x7f06004a;
	public static final int abc_text_size_menu_material = 0x7f06004b;
	public static final int abc_text_size_small_material = 0x7f06004c;
	public static final int abc_text_size_subhead_material = 0x7f06004d;
	public static final int abc_text_size_subtitle_material_toolbar = 0x7f06004e;
	public static final int abc_text_size_title_material = 0x7f06004f;
	public static final int abc_text_size_title_material_toolbar = 0x7f060050;
	/**
	 * Values jump here from 0x7f060050 to 0x7f060069, and later to 0x7f0600a0, 0x7f0600af and
	 * 0x7f060156. Identifiers are therefore not contiguous and cannot be computed by adding an
	 * offset to a neighbouring field.
	 */
	public static final int compat_button_inset_horizontal_material = 0x7f060069;
	public static final int compat_button_inset_vertical_material = 0x7f06006a;
	public static final int compat_button_padding_horizontal_material = 0x7f06006b;
	public static final int compat_button_padding_vertical_material = 0x7f06006c;
	public static final int compat_control_corner_material = 0x7f06006d;
	public static final int compat_notification_large_icon_max_height = 0x7f06006e;
	public static final int compat_notification_large_icon_max_width = 0x7f06006f;
	public static final int disabled_alpha_material_dark = 0x7f0600a0;
	public static final int disabled_alpha_material_light = 0x7f0600a1;
	public static final int highlight_alpha_material_colored = 0x7f0600af;
	public static final int highlight_alpha_material_dark = 0x7f0600b0;
	public static final int highlight_alpha_material_light = 0x7f0600b1;
	public static final int hint_alpha_material_dark = 0x7f0600b2;
	public static final int hint_alpha_material_light = 0x7f0600b3;
	public static final int hint_pressed_alpha_material_dark = 0x7f0600b4;
	public static final int hint_pressed_alpha_material_light = 0x7f0600b5;
	public static final int notification_action_icon_size = 0x7f060156;
	public static final int notification_action_text_size = 0x7f060157;
	public static final int notification_big_circle_margin = 0x7f060158;
	public static final int notification_content_margin_start = 0x7f060159;
	public static final int notification_large_icon_height = 0x7f06015a;
	public static final int notification_large_icon_width = 0x7f06015b;
	public static final int notification_main_column_padding_top = 0x7f06015c;
	public static final int notification_media_narrow_margin = 0x7f06015d;
	public static final int notification_right_icon_size = 0x7f06015e;
	public static final int notification_right_side_padding_top = 0x7f06015f;
	public static final int notification_small_icon_background_padding = 0x7f060160;
	public static final int notification_small_icon_size_as_large = 0x7f060161;
	public static final int notification_subtext_size = 0x7f060162;
	public static final int notification_top_pad = 0x7f060163;
	public static final int notification_top_pad_large_text = 0x7f060164;
	public static final int tooltip_corner_radius = 0x7f06016d;
	public static final int tooltip_horizontal_padding = 0x7f06016e;
	public static final int tooltip_margin = 0x7f06016f;
	/**
	 * The four tooltip blank finals take 0x7f060170, 0x7f060171, 0x7f060173 and 0x7f060174 from
	 * the static block. They interleave with the inline 0x7f06016f and 0x7f060172, so the two
	 * styles alternate within one ascending run.
	 */
	public static final int tooltip_precise_anchor_extra_offset;
	public static final int tooltip_precise_anchor_threshold;
	public static final int tooltip_vertical_padding = 0x7f060172;
	public static final int tooltip_y_offset_non_touch;
	public static final int tooltip_y_offset_touch;
	static {
		// Runs once, when the class is first initialized, before any outside read of these fields
		// completes. Java's definite-assignment rule requires each blank final above to be
		// assigned exactly once here, so dropping a line or assigning a field twice is a compile
		// error. The assignments read no other field, so their order has no effect.
		abc_action_bar_stacked_max_height = 0x7f06000c;
		abc_action_bar_stacked_tab_max_width = 0x7f06000d;
		abc_cascading_menus_min_smallest_width = 0x7f060019;
		abc_config_prefDialogWidth = 0x7f06001a;
		abc_dropdownitem_icon_width = 0x7f06002c;
		abc_dropdownitem_text_padding_left = 0x7f06002d;
		abc_search_view_preferred_height = 0x7f060039;
		abc_search_view_preferred_width = 0x7f06003a;
		// Last assignments. Once this block finishes, the tooltip fields cover 0x7f06016f through
		// 0x7f060174, with 0x7f06016f and 0x7f060172 already set inline.
		tooltip_precise_anchor_extra_offset = 0x7f060170;
		tooltip_precise_anchor_threshold = 0x7f060171;
		tooltip_y_offset_non_touch = 0x7f060173;
		tooltip_y_offset_touch = 0x7f060174;
	}
}
