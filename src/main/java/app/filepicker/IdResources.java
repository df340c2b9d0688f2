/*
 * Maps view names to fixed int identifiers as public static final fields with no methods, for
 * looking up views by name. Most are compile-time constants set where declared; four (edittext,
 * icon, layout, name) are blank finals assigned in the static initializer, so callers read them at
 * run time instead of inlining them, and they cannot be case labels in a switch. Values rise in
 * declaration order, including the four assigned later, with gaps between many entries.
 */
package app.filepicker;

/**
 * Final with only static members, so no instance is ever needed to read an identifier.
 */
public final class IdResources {
  /**
   * Inline constant initializers: the compiler copies these values into reading classes, so
   * editing one here takes effect there only after those classes are recompiled.
   */
  public static final int action0 = 0x7f090039;

  public static final int action_bar = 0x7f09003a;

  public static final int action_bar_activity_content = 0x7f09003b;

  public static final int action_bar_container = 0x7f09003c;

  public static final int action_bar_root = 0x7f09003d;

  public static final int action_bar_spinner = 0x7f09003e;

  public static final int action_bar_subtitle = 0x7f09003f;

  public static final int action_bar_title = 0x7f090040;

  public static final int action_container = 0x7f090041;

  public static final int action_context_bar = 0x7f090042;

  public static final int action_divider = 0x7f090043;

  public static final int action_image = 0x7f090044;

  public static final int action_menu_divider = 0x7f090045;

  public static final int action_menu_presenter = 0x7f090046;

  public static final int action_mode_bar = 0x7f090047;

  public static final int action_mode_bar_stub = 0x7f090048;

  public static final int action_mode_close_button = 0x7f090049;

  /**
   * Gap: action_mode_close_button is 0x7f090049 and this is 0x7f09004b, so an identifier cannot be
   * derived from a neighbor by offset.
   */
  public static final int action_text = 0x7f09004b;

  public static final int actions = 0x7f09004c;

  public static final int activity_chooser_view_content = 0x7f09004d;

  public static final int alertTitle = 0x7f09005c;

  public static final int buttonPanel = 0x7f0900b3;

  public static final int cancel_action = 0x7f0900b9;

  public static final int checkbox = 0x7f0900c6;

  public static final int chronometer = 0x7f0900ca;

  public static final int container = 0x7f0900e2;

  public static final int contentPanel = 0x7f0900e4;

  public static final int coordinator = 0x7f0900e9;

  public static final int custom = 0x7f0900f9;

  public static final int customPanel = 0x7f0900fa;

  public static final int decor_content_parent = 0x7f090101;

  public static final int default_activity_button = 0x7f090102;

  public static final int design_bottom_sheet = 0x7f090104;

  public static final int design_menu_item_action_area = 0x7f090105;

  public static final int design_menu_item_action_area_stub = 0x7f090106;

  public static final int design_menu_item_text = 0x7f090107;

  public static final int design_navigation_view = 0x7f090108;

  public static final int edit_query = 0x7f09011a;

  /**
   * No initializer: the static block assigns 0x7f09011b, between edit_query at 0x7f09011a and
   * end_padder at 0x7f09011f, keeping the ascending order.
   */
  public static final int edittext;

  public static final int end_padder = 0x7f09011f;

  public static final int expand_activities_button = 0x7f090125;

  public static final int expanded_menu = 0x7f090126;

  public static final int ghost_view = 0x7f090145;

  public static final int home = 0x7f090154;

  /**
   * Blank final like edittext; its static-block value 0x7f090158 is one below icon_group at
   * 0x7f090159.
   */
  public static final int icon;

  public static final int icon_group = 0x7f090159;

  public static final int image = 0x7f09015e;

  public static final int info = 0x7f09016f;

  public static final int item_touch_helper_previous_elevation = 0x7f090173;

  public static final int largeLabel = 0x7f09019c;

  /**
   * Blank final; the static block gives it 0x7f09019d, one above largeLabel at 0x7f09019c.
   */
  public static final int layout;

  public static final int line1 = 0x7f0901ad;

  public static final int line3 = 0x7f0901ae;

  public static final int list_item = 0x7f0901b1;

  public static final int masked = 0x7f0901d3;

  public static final int media_actions = 0x7f0901d6;

  public static final int message = 0x7f0901eb;

  /**
   * Last of the four blank finals; gets 0x7f09020c, between message at 0x7f0901eb and
   * navigation_header_container at 0x7f090222.
   */
  public static final int name;

  public static final int navigation_header_container = 0x7f090222;

  public static final int notification_background = 0x7f09022a;

  public static final int notification_main_column = 0x7f09022b;

  public static final int notification_main_column_container = 0x7f09022c;

  public static final int parentPanel = 0x7f090239;

  public static final int parent_matrix = 0x7f09023a;

  public static final int progress_circular = 0x7f090257;

  public static final int progress_horizontal = 0x7f090258;

  public static final int radio = 0x7f09025a;

  public static final int right_icon = 0x7f090278;

  public static final int right_side = 0x7f090279;

  public static final int save_non_transition_alpha = 0x7f09028f;

  public static final int scrollIndicatorDown = 0x7f090295;

  public static final int scrollIndicatorUp = 0x7f090296;

  public static final int scrollView = 0x7f090297;

  public static final int search_badge = 0x7f09029a;

  public static final int search_bar = 0x7f09029b;

  public static final int search_button = 0x7f09029c;

  public static final int search_close_btn = 0x7f09029d;

  public static final int search_edit_frame = 0x7f09029e;

  public static final int search_go_btn = 0x7f09029f;

  public static final int search_mag_icon = 0x7f0902a0;

  public static final int search_plate = 0x7f0902a1;

  public static final int search_src_text = 0x7f0902a2;

  public static final int search_voice_btn = 0x7f0902a3;

  public static final int select_dialog_listview = 0x7f0902a5;

  public static final int shortcut = 0x7f0902ab;

  public static final int smallLabel = 0x7f0902bd;

  public static final int snackbar_action = 0x7f0902be;

  public static final int snackbar_text = 0x7f0902bf;

  public static final int spacer = 0x7f0902c2;

  public static final int split_action_bar = 0x7f0902c3;

  public static final int status_bar_latest_event_content = 0x7f0902d0;

  public static final int submenuarrow = 0x7f0902d2;

  public static final int submit_area = 0x7f0902d3;

  public static final int text = 0x7f0902e9;

  public static final int text2 = 0x7f0902ea;

  public static final int textSpacerNoButtons = 0x7f0902ec;

  public static final int textSpacerNoTitle = 0x7f0902ed;

  public static final int textinput_counter = 0x7f0902f4;

  public static final int textinput_error = 0x7f0902f5;

  public static final int time = 0x7f0902f8;

  public static final int title = 0x7f0902f9;

  public static final int titleDividerNoCustom = 0x7f0902fa;

  public static final int title_template = 0x7f0902fb;

  public static final int topPanel = 0x7f090305;

  public static final int touch_outside = 0x7f09030d;

  public static final int transition_current_scene = 0x7f09030f;

  public static final int transition_layout_save = 0x7f090310;

  public static final int transition_position = 0x7f090311;

  public static final int transition_scene_layoutid_cache = 0x7f090312;

  public static final int transition_transform = 0x7f090313;

  /**
   * Spacing varies widely, as from transition_transform at 0x7f090313 to this at 0x7f090372, so
   * position in the list says nothing about the distance between values.
   */
  public static final int up = 0x7f090372;

  public static final int view_offset_helper = 0x7f09037c;

  /**
   * Final entry and highest value in the class, 0x7f09037f.
   */
  public static final int visible = 0x7f09037f;

  static {
    // Runs once at class initialization, which a read of any of these four fields triggers first,
    // so such a read sees the value assigned here rather than the default 0; each of the four must
    // be assigned exactly once here or the class does not compile.
    edittext = 0x7f09011b;
    icon = 0x7f090158;
    layout = 0x7f09019d;
    name = 0x7f09020c;
  }
}
