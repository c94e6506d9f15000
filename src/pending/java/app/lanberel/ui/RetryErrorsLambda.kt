/*
 * Composable function object that renders either ErrorRetry or ActionPair, depending on which
 * public constructor built it. In mode 0, target is used as a Modifier; in any other mode, it is
 * used as a second click callback.
 */
package app.lanberel.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.components.ActionPair

class RetryErrorsLambda private constructor(
  private val mode: Int,
  private val target: Any?,
  private val onRetryErrors: () -> Unit,
  private val changed: Int,
) : Function2<Composer, Int, Unit> {
  constructor(target: Modifier, onRetryErrors: () -> Unit, changed: Int) : this(0, target, onRetryErrors, changed)

  constructor(onRetryErrors: () -> Unit, target: () -> Unit, changed: Int) : this(1, target, onRetryErrors, changed)

  override fun invoke(p0: Composer, p1: Int): Unit =
      when (mode) {
        // The stored changed flags get their lowest bit set and pass through updateChangedFlags
        // before they reach either composable.
        0 -> ErrorRetry(target as Modifier, onRetryErrors, p0, updateChangedFlags(changed or 1))
        else -> ActionPair(onRetryErrors, target as () -> Unit, p0, updateChangedFlags(changed or 1))
      }
}
