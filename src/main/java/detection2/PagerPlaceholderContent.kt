/*
 * Placeholder for a pager page. Without content it renders the supplied content lambda. Otherwise
 * it draws an empty full-size box with bottom padding, unless the screen is showing the result
 * sheet, in which case it draws nothing.
 */
package detection2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.AppTheme


internal class PagerPlaceholderContent(
  val hasContent: Boolean,
  val content: @Composable () -> Unit,
  val state: DetectionContentState,
  ) {
  @Composable
  fun PagerScope.invoke(index: Int) {
    if (!hasContent) {
      content()
    } else if (state.screenState !is DetectionState.ResultSheet) {
      // Padding comes before fillMaxSize, so the box fills the space left above bottomSpacing.
      Box(
        modifier = Modifier
          .padding(bottom = AppTheme.dimensions.spacings.bottomSpacing)
          .fillMaxSize(),
      )
    }
  }
}
