/*
 * Wraps a composable lambda so it can be shown inside an animated-visibility block, laying it out
 * in a full-width column.
 */
package app.lanberel.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.AppTheme


class AnimatedVisibilityContent(
  private val content: @Composable () -> Unit,
) {
  @Composable
  fun AnimatedVisibilityScope.Content(): Unit {
    // The padding is large at start, top and end but small at the bottom, so the content sits
    // closer to whatever follows it.
    Column(Modifier.fillMaxWidth(1.toFloat()).padding(AppTheme.dimensions.spacings.large, AppTheme.dimensions.spacings.large, AppTheme.dimensions.spacings.large, AppTheme.dimensions.spacings.small)) {
      content()
    }
  }
}
