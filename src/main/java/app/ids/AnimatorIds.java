/*
 * Holds integer identifiers for animator, state-list animation and motion-spec entries, one public
 * static int field per name, which other code reads directly by field name.
 */
package app.ids;

/**
 * The class is final and holds nothing but static fields.
 */
public final class AnimatorIds {
  /**
   * Values start at 0x7f020000 and each later field is exactly one higher, so the 34 fields hold
   * 34 distinct values. These fields are not final, so they are not compile-time constants:
   * callers read the current value at run time, and an assignment anywhere changes it for every
   * reader.
   */
  public static int design_appbar_state_list_animator = 0x7f020000;
  public static int design_fab_hide_motion_spec = 0x7f020001;
  public static int design_fab_show_motion_spec = 0x7f020002;
  public static int fragment_close_enter = 0x7f020003;
  public static int fragment_close_exit = 0x7f020004;
  public static int fragment_fade_enter = 0x7f020005;
  public static int fragment_fade_exit = 0x7f020006;
  public static int fragment_open_enter = 0x7f020007;
  public static int fragment_open_exit = 0x7f020008;
  /**
   * The m3_ names continue the same run from 0x7f020009.
   */
  public static int m3_appbar_state_list_animator = 0x7f020009;
  public static int m3_btn_elevated_btn_state_list_anim = 0x7f02000a;
  public static int m3_btn_state_list_anim = 0x7f02000b;
  public static int m3_card_elevated_state_list_anim = 0x7f02000c;
  public static int m3_card_state_list_anim = 0x7f02000d;
  public static int m3_chip_state_list_anim = 0x7f02000e;
  public static int m3_elevated_chip_state_list_anim = 0x7f02000f;
  public static int m3_extended_fab_change_size_collapse_motion_spec = 0x7f020010;
  public static int m3_extended_fab_change_size_expand_motion_spec = 0x7f020011;
  public static int m3_extended_fab_hide_motion_spec = 0x7f020012;
  public static int m3_extended_fab_show_motion_spec = 0x7f020013;
  public static int m3_extended_fab_state_list_animator = 0x7f020014;
  /**
   * The mtrl_ names take 0x7f020015 onward without a gap.
   */
  public static int mtrl_btn_state_list_anim = 0x7f020015;
  public static int mtrl_btn_unelevated_state_list_anim = 0x7f020016;
  public static int mtrl_card_state_list_anim = 0x7f020017;
  public static int mtrl_chip_state_list_anim = 0x7f020018;
  public static int mtrl_extended_fab_change_size_collapse_motion_spec = 0x7f020019;
  public static int mtrl_extended_fab_change_size_expand_motion_spec = 0x7f02001a;
  public static int mtrl_extended_fab_hide_motion_spec = 0x7f02001b;
  public static int mtrl_extended_fab_show_motion_spec = 0x7f02001c;
  public static int mtrl_extended_fab_state_list_animator = 0x7f02001d;
  public static int mtrl_fab_hide_motion_spec = 0x7f02001e;
  public static int mtrl_fab_show_motion_spec = 0x7f02001f;
  public static int mtrl_fab_transformation_sheet_collapse_spec = 0x7f020020;
  /**
   * The run ends here at 0x7f020021, so 0x7f020022 is the next unused value in the sequence.
   */
  public static int mtrl_fab_transformation_sheet_expand_spec = 0x7f020021;
}
