/*
 * Packs either an ArticleImage call or a RetryButton call into one class whose mode field picks
 * the target on replay. The primary constructor is private, so the two public constructors are the
 * only way to set mode. This means target and text always hold what the matching branch casts them
 * to.
 */
package app.article.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

/**
 * Restart lambda for [ArticleImage] (mode 0) or [RetryButton] (mode 1).
 */
class ImageOrButtonLambda private constructor(
  val mode: Int,
  val target: Any?,
  val text: String,
  val enabled: Boolean,
  val flags: Int,
  val extraFlags: Int,
) : Function2<Composer?, Int, Unit> {

  /**
   * Image form: mode 0, target holds the modifier and text holds the image URL.
   */
  constructor(
    modifier: Modifier?,
    imageUrl: String,
    enabled: Boolean,
    flags: Int,
    extraFlags: Int,
  ) : this(0, modifier, imageUrl, enabled, flags, extraFlags)

  /**
   * Button form: mode 1, target holds the click handler and text holds the label.
   */
  constructor(
    text: String,
    enabled: Boolean,
    onClick: () -> Unit,
    flags: Int,
    extraFlags: Int,
  ) : this(1, onClick, text, enabled, flags, extraFlags)

  @Suppress("UNCHECKED_CAST")
  override fun invoke(lComposer: Composer?, unchanged: Int) {
    // Both branches pass flags with bit 0 set through updateChangedFlags and hand extraFlags over
    // as stored.
    when (mode) {
      0 -> ArticleImage(
        target as Modifier?,
        text,
        enabled,
        lComposer,
        updateChangedFlags(flags or 1),
        extraFlags
      )
      else -> RetryButton(
        text,
        enabled,
        target as (() -> Unit)?,
        lComposer,
        updateChangedFlags(flags or 1),
        extraFlags
      )
    }
  }
}
