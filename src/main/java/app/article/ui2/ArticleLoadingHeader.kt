/*
 * Shows a centred circular progress indicator spanning the full width while the grid's first page
 * loads, below the theme's large top padding.
 */
package app.article.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.AppTheme

internal object ArticleLoadingHeader {
  /**
   * The receiver limits calls to a grid item scope, and the body never uses it.
   */
  @Composable fun LazyGridItemScope.Content() {
    Box(
      modifier = Modifier.fillMaxWidth()
        .padding(top = AppTheme.dimensions.paddings.large),
      contentAlignment = Alignment.Center
    ) {
      CircularProgressIndicator()
    }
  }
}
