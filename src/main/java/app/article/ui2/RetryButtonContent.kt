/*
 * Supplies the retry label, read from the app string resources, as content for a button's row
 * scope.
 */
package app.article.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.qxl.Client.R

/**
 * Renders the content inside the retry button.
 */
internal object RetryButtonContent {
  @Composable
  fun RowScope.Content() {
    Text(text = stringResource(R.string.Common_Retry))
  }
}
