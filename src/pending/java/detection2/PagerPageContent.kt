package detection2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.camera.ai.AiSellingScreen
import app.theme.AppColors
import app.theme.AppTheme

/**
 * Content for a two-page pager; indices other than 0 and 1 draw nothing.
 */
internal class PagerPageContent(
  val useAnimatedProgress: Boolean,
  val animatedContent: @Composable (Float) -> Unit,
  val staticContent: @Composable () -> Unit,
  val progress: State<Float>,
  val state: DetectionContentState,
  val heightState: MutableState<c0.j_2>,
  val onRetry: () -> Unit,
  val onSkip: () -> Unit,
  val onClose: () -> Unit,
) {
  @Composable
  fun PagerScope.invoke(index: Int) {
    when (index) {
      0 -> Box(modifier = Modifier.fillMaxSize()) {
        if (useAnimatedProgress) {
          // Reading progress.value here recomposes this page whenever progress changes.
          animatedContent(progress.value)
        } else {
          staticContent()
        }

        // Drawn after the content in the same Box, so the bar sits above it.
        BottomBar(
          state = state,
          heightState = heightState,
          onRetryClicked = onRetry,
          onSkipClicked = onSkip,
          progress = progress.value,
        )
      }

      // Ai Selling
      1 -> Column(
        modifier = Modifier
          .fillMaxSize()
          .background(AppColors.pageBackground)
      ) {
        // Keyed on onClose, the same lambda is kept until onClose changes, which avoids
        // recomposing the screen needlessly.
        val onCloseClicked = remember(onClose) { { onClose() } }
        AiSellingScreen.showAiSelling(onCloseClicked)
        // Keeps the AI selling screen clear of the bottom spacing.
        Spacer(
          modifier = Modifier
            .height(AppTheme.dimensions.spacings.bottomSpacing)
        )
      }
    }
  }
}
