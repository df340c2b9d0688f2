/*
 * Holds named int identifiers whose values all start with 0x7f07 and ascend in declaration order,
 * so each field has a distinct value. Many fields are blank finals whose values come from the
 * static block at the end of the class. The rest are initialized inline as compile-time constants.
 * The class has no methods, so callers only read the fields, and nothing depends on the order of
 * those reads beyond the class being initialized first.
 */
package app.resid;

/**
 * Final and stateless. The implicit public constructor exists only because none is declared, and
 * nothing in the class uses an instance.
 */
public final class DrawableIds {
	/**
	 * First and lowest identifier, 0x7f070006, assigned in the static block rather than here. As a
	 * blank final it is read from the field at run time and cannot be a switch case label, unlike
	 * the inline-initialized field below.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha;
	/**
	 * Initialized inline, so this is a compile-time constant that other classes copy when they are
	 * compiled. A changed value only takes effect in them after recompiling.
	 */
	public static final int abc_action_bar_item_background_material = 0x7f070007;
	/**
	 * Three blank finals in a row, later set to 0x7f070008, 0x7f070009 and 0x7f07000a. They are
	 * consecutive with the inline 0x7f070007 before them and 0x7f07000b after them.
	 */
	public static final int abc_btn_borderless_material;
	public static final int abc_btn_check_material;
	public static final int abc_btn_check_material_anim;
	public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000b;
	public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000c;
	/**
	 * Blank finals receiving 0x7f07000d through 0x7f070010 in the static block, followed by inline
	 * values starting at 0x7f070011, so the ascending run continues across the two styles.
	 */
	public static final int abc_btn_colored_material;
	public static final int abc_btn_default_mtrl_shape;
	public static final int abc_btn_radio_material;
	public static final int abc_btn_radio_material_anim;
	public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070011;
	public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070012;
	public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070013;
	public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070014;
	/**
	 * Assigned 0x7f070015, 0x7f070016 and 0x7f070017 later. Whether a field is inline or blank
	 * does not follow from its position, so check both places before reordering or renumbering.
	 */
	public static final int abc_cab_background_internal_bg;
	public static final int abc_cab_background_top_material;
	public static final int abc_cab_background_top_mtrl_alpha;
	public static final int abc_control_background_material = 0x7f070018;
	public static final int abc_dialog_material_background;
	public static final int abc_edit_text_material;
	public static final int abc_ic_ab_back_material = 0x7f07001b;
	public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001c;
	public static final int abc_ic_clear_material = 0x7f07001d;
	public static final int abc_ic_commit_search_api_mtrl_alpha;
	public static final int abc_ic_go_search_api_material = 0x7f07001f;
	public static final int abc_ic_menu_copy_mtrl_am_alpha;
	public static final int abc_ic_menu_cut_mtrl_alpha;
	public static final int abc_ic_menu_overflow_material = 0x7f070022;
	public static final int abc_ic_menu_paste_mtrl_am_alpha;
	public static final int abc_ic_menu_selectall_mtrl_alpha;
	public static final int abc_ic_menu_share_mtrl_alpha;
	public static final int abc_ic_search_api_material = 0x7f070026;
	public static final int abc_ic_star_black_16dp = 0x7f070027;
	public static final int abc_ic_star_black_36dp = 0x7f070028;
	public static final int abc_ic_star_black_48dp = 0x7f070029;
	public static final int abc_ic_star_half_black_16dp = 0x7f07002a;
	public static final int abc_ic_star_half_black_36dp = 0x7f07002b;
	public static final int abc_ic_star_half_black_48dp = 0x7f07002c;
	public static final int abc_ic_voice_search_api_material = 0x7f07002d;
	public static final int abc_item_background_holo_dark = 0x7f07002e;
	public static final int abc_item_background_holo_light = 0x7f07002f;
	public static final int abc_list_divider_material = 0x7f070030;
	public static final int abc_list_divider_mtrl_alpha;
	public static final int abc_list_focused_holo = 0x7f070032;
	public static final int abc_list_longpressed_holo = 0x7f070033;
	public static final int abc_list_pressed_holo_dark = 0x7f070034;
	public static final int abc_list_pressed_holo_light = 0x7f070035;
	public static final int abc_list_selector_background_transition_holo_dark = 0x7f070036;
	public static final int abc_list_selector_background_transition_holo_light = 0x7f070037;
	public static final int abc_list_selector_disabled_holo_dark = 0x7f070038;
	public static final int abc_list_selector_disabled_holo_light = 0x7f070039;
	public static final int abc_list_selector_holo_dark = 0x7f07003a;
	public static final int abc_list_selector_holo_light = 0x7f07003b;
	/**
	 * This run of blank finals takes 0x7f07003c through 0x7f070040 from the static block.
	 */
	public static final int abc_menu_hardkey_panel_mtrl_mult;
	public static final int abc_popup_background_mtrl_mult;
	public static final int abc_ratingbar_indicator_material;
	public static final int abc_ratingbar_material;
	public static final int abc_ratingbar_small_material;
	public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f070041;
	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f070042;
	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070043;
	public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070044;
	public static final int abc_scrubber_track_mtrl_alpha = 0x7f070045;
	/**
	 * Blank finals assigned 0x7f070046 to 0x7f07004d. The run is broken only by the inline
	 * 0x7f07004e on abc_tab_indicator_mtrl_alpha, and the next blank run resumes at 0x7f07004f.
	 */
	public static final int abc_seekbar_thumb_material;
	public static final int abc_seekbar_tick_mark_material;
	public static final int abc_seekbar_track_material;
	public static final int abc_spinner_mtrl_am_alpha;
	public static final int abc_spinner_textfield_background_material;
	public static final int abc_switch_thumb_material;
	public static final int abc_switch_track_mtrl_alpha;
	public static final int abc_tab_indicator_material;
	public static final int abc_tab_indicator_mtrl_alpha = 0x7f07004e;
	public static final int abc_text_cursor_material;
	public static final int abc_text_select_handle_left_mtrl_dark;
	public static final int abc_text_select_handle_left_mtrl_light;
	public static final int abc_text_select_handle_middle_mtrl_dark;
	public static final int abc_text_select_handle_middle_mtrl_light;
	public static final int abc_text_select_handle_right_mtrl_dark;
	public static final int abc_text_select_handle_right_mtrl_light;
	public static final int abc_textfield_activated_mtrl_alpha;
	public static final int abc_textfield_default_mtrl_alpha;
	public static final int abc_textfield_search_activated_mtrl_alpha;
	public static final int abc_textfield_search_default_mtrl_alpha;
	public static final int abc_textfield_search_material;
	/**
	 * Last of the first ascending run, at 0x7f07005b. The next field jumps to 0x7f070068, so
	 * values cannot be derived by adding an offset to a neighbour.
	 */
	public static final int abc_vector_test = 0x7f07005b;
	public static final int btn_checkbox_checked_mtrl = 0x7f070068;
	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f070069;
	public static final int btn_checkbox_unchecked_mtrl = 0x7f07006a;
	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f07006b;
	/**
	 * No field holds 0x7f07006c: that value, which would follow 0x7f07006b above, is skipped
	 * before this one at 0x7f07006d.
	 */
	public static final int btn_radio_off_mtrl = 0x7f07006d;
	public static final int btn_radio_off_to_on_mtrl_animation = 0x7f07006e;
	public static final int btn_radio_on_mtrl = 0x7f07006f;
	public static final int btn_radio_on_to_off_mtrl_animation = 0x7f070070;
	/**
	 * Values jump again to 0x7f07015c and run without gaps to 0x7f070167.
	 */
	public static final int notification_action_background = 0x7f07015c;
	public static final int notification_bg = 0x7f07015d;
	public static final int notification_bg_low = 0x7f07015e;
	public static final int notification_bg_low_normal = 0x7f07015f;
	public static final int notification_bg_low_pressed = 0x7f070160;
	public static final int notification_bg_normal = 0x7f070161;
	public static final int notification_bg_normal_pressed = 0x7f070162;
	public static final int notification_icon_background = 0x7f070163;
	public static final int notification_template_icon_bg = 0x7f070164;
	public static final int notification_template_icon_low_bg = 0x7f070165;
	public static final int notification_tile_bg = 0x7f070166;
	public static final int notify_panel_notification_icon_bg = 0x7f070167;
	/**
	 * Highest identifiers in the class, 0x7f0701aa and 0x7f0701ab.
	 */
	public static final int tooltip_frame_dark = 0x7f0701aa;
	public static final int tooltip_frame_light = 0x7f0701ab;
	static {
		// Runs once during class initialization and must assign each blank final declared above
		// exactly once, which the compiler's definite-assignment check enforces. No assignment
		// reads another field, so the order of these lines does not change any result. A read of
		// one of these fields from another class forces this block to finish first.
		abc_ab_share_pack_mtrl_alpha = 0x7f070006;
		abc_btn_borderless_material = 0x7f070008;
		abc_btn_check_material = 0x7f070009;
		abc_btn_check_material_anim = 0x7f07000a;
		abc_btn_colored_material = 0x7f07000d;
		abc_btn_default_mtrl_shape = 0x7f07000e;
		abc_btn_radio_material = 0x7f07000f;
		abc_btn_radio_material_anim = 0x7f070010;
		abc_cab_background_internal_bg = 0x7f070015;
		abc_cab_background_top_material = 0x7f070016;
		abc_cab_background_top_mtrl_alpha = 0x7f070017;
		abc_dialog_material_background = 0x7f070019;
		abc_edit_text_material = 0x7f07001a;
		abc_ic_commit_search_api_mtrl_alpha = 0x7f07001e;
		abc_ic_menu_copy_mtrl_am_alpha = 0x7f070020;
		abc_ic_menu_cut_mtrl_alpha = 0x7f070021;
		abc_ic_menu_paste_mtrl_am_alpha = 0x7f070023;
		abc_ic_menu_selectall_mtrl_alpha = 0x7f070024;
		abc_ic_menu_share_mtrl_alpha = 0x7f070025;
		abc_list_divider_mtrl_alpha = 0x7f070031;
		abc_menu_hardkey_panel_mtrl_mult = 0x7f07003c;
		abc_popup_background_mtrl_mult = 0x7f07003d;
		abc_ratingbar_indicator_material = 0x7f07003e;
		abc_ratingbar_material = 0x7f07003f;
		abc_ratingbar_small_material = 0x7f070040;
		abc_seekbar_thumb_material = 0x7f070046;
		abc_seekbar_tick_mark_material = 0x7f070047;
		abc_seekbar_track_material = 0x7f070048;
		abc_spinner_mtrl_am_alpha = 0x7f070049;
		abc_spinner_textfield_background_material = 0x7f07004a;
		abc_switch_thumb_material = 0x7f07004b;
		abc_switch_track_mtrl_alpha = 0x7f07004c;
		abc_tab_indicator_material = 0x7f07004d;
		abc_text_cursor_material = 0x7f07004f;
		abc_text_select_handle_left_mtrl_dark = 0x7f070050;
		abc_text_select_handle_left_mtrl_light = 0x7f070051;
		abc_text_select_handle_middle_mtrl_dark = 0x7f070052;
		abc_text_select_handle_middle_mtrl_light = 0x7f070053;
		abc_text_select_handle_right_mtrl_dark = 0x7f070054;
		abc_text_select_handle_right_mtrl_light = 0x7f070055;
		abc_textfield_activated_mtrl_alpha = 0x7f070056;
		abc_textfield_default_mtrl_alpha = 0x7f070057;
		abc_textfield_search_activated_mtrl_alpha = 0x7f070058;
		abc_textfield_search_default_mtrl_alpha = 0x7f070059;
		// Final assignment, 0x7f07005a, the highest value set in this block. Every value above
		// 0x7f07005a comes from inline initializers.
		abc_textfield_search_material = 0x7f07005a;
	}
}
