/*
 * Shows a centred circular progress indicator spanning the full width while further pages append,
 * below the theme's medium top padding.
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

internal object ArticleLoadingFooter {
  @Composable fun LazyGridItemScope.Content() {
    // fillMaxWidth(1f) is the same full width that the header gets from the default argument.
    Box(
      modifier = Modifier.fillMaxWidth(1f)
        .padding(top = AppTheme.dimensions.paddings.medium),
      contentAlignment = Alignment.Center
    ) {
      CircularProgressIndicator()
    }
  }
}
