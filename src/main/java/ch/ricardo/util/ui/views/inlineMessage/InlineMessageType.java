/*
 * Pairs each inline message style with a background drawable, an optional icon drawable and a flag
 * saying whether elevation may be applied to it.
 */
package ch.ricardo.util.ui.views.inlineMessage;

import com.qxl.Client.R;

public enum InlineMessageType {

  INFORMATIVE(R.drawable.inline_message_inform_background, R.drawable.ic_info, false),
  SUCCESS(R.drawable.inline_message_success_background, R.drawable.ic_check, false),
  WARNING(R.drawable.inline_message_warn_background, R.drawable.ic_warning, false),
  SUPPORT(R.drawable.inline_message_support_background, null, true);

  private final int backgroundRes;
  /**
   * Boxed so it can be null; SUPPORT has no icon, so callers must check for null before using it.
   */
  private final Integer iconRes;
  private final boolean canApplyElevation;

  InlineMessageType(final int backgroundRes, final Integer iconRes, final boolean canApplyElevation) {
    this.backgroundRes = backgroundRes;
    this.iconRes = iconRes;
    this.canApplyElevation = canApplyElevation;
  }

  public final int getBackgroundRes() {
    return backgroundRes;
  }

  public final Integer getIconRes() {
    return iconRes;
  }

  public final boolean getCanApplyElevation() {
    return canApplyElevation;
  }
}
