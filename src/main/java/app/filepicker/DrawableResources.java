/*
 * Maps drawable names to fixed int identifiers, held as public static final fields with no
 * methods, so other code refers to a drawable by name instead of by number. Most fields are
 * initialized where declared and are compile-time constants; seven ic_ fields are blank finals
 * assigned in the static initializer instead, which changes how callers compile against them.
 * Values rise in declaration order across the whole class, including the seven assigned later, but
 * leave gaps, so the set is not a contiguous range.
 */
package app.filepicker;

/**
 * Final, so it cannot be subclassed; every member is static, so reading an identifier needs no
 * instance.
 */
public final class DrawableResources {
  /**
   * Initializers here are constant expressions, so the compiler copies each value into any class
   * that reads it; changing a value here has no effect on such callers until they are recompiled.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070006;

  public static final int abc_action_bar_item_background_material = 0x7f070007;

  public static final int abc_btn_borderless_material = 0x7f070008;

  public static final int abc_btn_check_material = 0x7f070009;

  /**
   * Gaps mean an identifier cannot be derived by adding an offset to a neighbor:
   * abc_btn_check_material is 0x7f070009, yet the next field here is 0x7f07000b.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000b;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000c;

  public static final int abc_btn_colored_material = 0x7f07000d;

  public static final int abc_btn_default_mtrl_shape = 0x7f07000e;

  public static final int abc_btn_radio_material = 0x7f07000f;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070011;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070012;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070013;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070014;

  public static final int abc_cab_background_internal_bg = 0x7f070015;

  public static final int abc_cab_background_top_material = 0x7f070016;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f070017;

  public static final int abc_control_background_material = 0x7f070018;

  public static final int abc_dialog_material_background = 0x7f070019;

  public static final int abc_edit_text_material = 0x7f07001a;

  public static final int abc_ic_ab_back_material = 0x7f07001b;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001c;

  public static final int abc_ic_clear_material = 0x7f07001d;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f07001e;

  public static final int abc_ic_go_search_api_material = 0x7f07001f;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070020;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070021;

  public static final int abc_ic_menu_overflow_material = 0x7f070022;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070023;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070024;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070025;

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

  /**
   * Another single-value gap: abc_item_background_holo_light is 0x7f07002f and this is 0x7f070031.
   */
  public static final int abc_list_divider_mtrl_alpha = 0x7f070031;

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

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f07003c;

  public static final int abc_popup_background_mtrl_mult = 0x7f07003d;

  public static final int abc_ratingbar_indicator_material = 0x7f07003e;

  public static final int abc_ratingbar_material = 0x7f07003f;

  public static final int abc_ratingbar_small_material = 0x7f070040;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f070041;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f070042;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070043;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070044;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f070045;

  public static final int abc_seekbar_thumb_material = 0x7f070046;

  public static final int abc_seekbar_tick_mark_material = 0x7f070047;

  public static final int abc_seekbar_track_material = 0x7f070048;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f070049;

  public static final int abc_spinner_textfield_background_material = 0x7f07004a;

  public static final int abc_switch_thumb_material = 0x7f07004b;

  public static final int abc_switch_track_mtrl_alpha = 0x7f07004c;

  public static final int abc_tab_indicator_material = 0x7f07004d;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f07004e;

  public static final int abc_text_cursor_material = 0x7f07004f;

  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f070050;

  public static final int abc_text_select_handle_left_mtrl_light = 0x7f070051;

  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f070052;

  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f070053;

  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f070054;

  public static final int abc_text_select_handle_right_mtrl_light = 0x7f070055;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f070056;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f070057;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070058;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070059;

  public static final int abc_textfield_search_material = 0x7f07005a;

  public static final int abc_vector_test = 0x7f07005b;

  /**
   * Steps between entries grow from here, as from abc_vector_test at 0x7f07005b to this at
   * 0x7f07005f, so nearness in the list says nothing about nearness of values.
   */
  public static final int avd_hide_password = 0x7f07005f;

  public static final int avd_show_password = 0x7f070060;

  public static final int design_bottom_navigation_item_background = 0x7f0700a0;

  public static final int design_fab_background = 0x7f0700a1;

  public static final int design_ic_visibility = 0x7f0700a2;

  public static final int design_ic_visibility_off = 0x7f0700a3;

  public static final int design_password_eye = 0x7f0700a4;

  public static final int design_snackbar_background = 0x7f0700a5;

  /**
   * Declared without an initializer, so this and the other blank-final ic_ fields are not constant
   * variables: each must be assigned exactly once in the static block below or compilation fails,
   * callers read the field at run time instead of inlining it, and it cannot serve as a switch
   * case label.
   */
  public static final int ic_audiotrack_black_48dp;

  public static final int ic_create_new_folder_black_48dp;

  public static final int ic_folder_black_48dp;

  public static final int ic_insert_drive_file_black_48dp;

  public static final int ic_photo_black_48dp;

  /**
   * Unlike the ic_ fields around it, this one is initialized here, so it stays a compile-time
   * constant that callers inline and that can be used as a case label.
   */
  public static final int ic_subdirectory_arrow_left_black_48dp = 0x7f070107;

  /**
   * The static block gives this 0x7f070108, one above ic_subdirectory_arrow_left_black_48dp, which
   * keeps the values ascending.
   */
  public static final int ic_subdirectory_up_black_48dp;

  public static final int ic_videocam_black_48dp;

  /**
   * Inline initializers resume here, so the remaining fields are compile-time constants again.
   */
  public static final int navigation_empty_icon = 0x7f070158;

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
   * Last entries; tooltip_frame_light at 0x7f0701ab is the highest value in the class.
   */
  public static final int tooltip_frame_dark = 0x7f0701aa;

  public static final int tooltip_frame_light = 0x7f0701ab;

  static {
    // Runs once when the class is initialized, which a read of any of these seven fields triggers
    // first, so such a read gets the value assigned here rather than the default 0; a read of an
    // inline constant does not trigger initialization, since its value is already copied into the
    // caller. Each value slots into the ascending sequence, for example ic_audiotrack_black_48dp
    // at 0x7f0700da lies between design_snackbar_background at 0x7f0700a5 and
    // ic_subdirectory_arrow_left_black_48dp at 0x7f070107.
    ic_audiotrack_black_48dp = 0x7f0700da;
    ic_create_new_folder_black_48dp = 0x7f0700e4;
    ic_folder_black_48dp = 0x7f0700ea;
    ic_insert_drive_file_black_48dp = 0x7f0700ef;
    ic_photo_black_48dp = 0x7f0700fc;
    ic_subdirectory_up_black_48dp = 0x7f070108;
    ic_videocam_black_48dp = 0x7f070109;
  }
}
