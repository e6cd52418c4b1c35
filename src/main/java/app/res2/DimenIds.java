package app.res2;

/**
 * These ids must match the app's compiled resource table. Looking up an id that names no dimension
 * through Resources throws Resources.NotFoundException. The fields are compile-time constants, so
 * Java copies their values into callers, and any change needs those callers rebuilt too.
 */
public final class DimenIds {
  public static final int compat_button_inset_horizontal_material = 2131100391;

  public static final int compat_button_inset_vertical_material = 2131100392;

  public static final int compat_button_padding_horizontal_material = 2131100393;

  public static final int compat_button_padding_vertical_material = 2131100394;

  public static final int compat_control_corner_material = 2131100395;

  public static final int compat_notification_large_icon_max_height = 2131100396;

  public static final int compat_notification_large_icon_max_width = 2131100397;

  /**
   * The ids rise with the names in alphabetical order. Keep each name paired with its id rather
   * than renumbering by hand.
   */
  public static final int fastscroll_default_thickness = 2131100444;

  public static final int fastscroll_margin = 2131100445;

  public static final int fastscroll_minimum_range = 2131100446;

  public static final int item_touch_helper_max_drag_scroll_per_frame = 2131100454;

  public static final int item_touch_helper_swipe_escape_max_velocity = 2131100455;

  public static final int item_touch_helper_swipe_escape_velocity = 2131100456;

  public static final int notification_action_icon_size = 2131100505;

  public static final int notification_action_text_size = 2131100506;

  public static final int notification_big_circle_margin = 2131100507;

  public static final int notification_content_margin_start = 2131100508;

  public static final int notification_large_icon_height = 2131100509;

  public static final int notification_large_icon_width = 2131100510;

  public static final int notification_main_column_padding_top = 2131100511;

  public static final int notification_media_narrow_margin = 2131100512;

  public static final int notification_right_icon_size = 2131100513;

  public static final int notification_right_side_padding_top = 2131100514;

  public static final int notification_small_icon_background_padding = 2131100515;

  public static final int notification_small_icon_size_as_large = 2131100516;

  public static final int notification_subtext_size = 2131100517;

  public static final int notification_top_pad = 2131100518;

  public static final int notification_top_pad_large_text = 2131100519;
}
