/*
 * Builds the content of a lazy-grid item that reports a failed paging load: a centered generic
 * error message above a Retry button that asks the given paging items to load again.
 */
package app.article.ui2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.paging.compose.LazyPagingItems
import app.article3.ArticleCardItem
import com.qxl.Client.R
import app.theme.AppTheme

/**
 * Returns a lambda on LazyGridItemScope instead of drawing directly, so the caller decides which
 * grid item it fills; articles is captured and read only when Retry is clicked.
 */
fun errorStateContent(
    articles: LazyPagingItems<ArticleCardItem>
): @Composable LazyGridItemScope.() -> Unit = {
    // Column for vertical layout of error state items
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = AppTheme.dimensions.spacings.small),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Text for error message
        val genericErrorMessage: String = stringResource(R.string.GenericError)
        val textStyle = AppTheme.themed(MaterialTheme.typography.caption)
        Text(
            text = genericErrorMessage,
            textAlign = TextAlign.Center,
            style = textStyle
        )
        // Retry button to recover from error state
        Button(
            onClick = { articles.retry() }
        ) {
            Text(text = stringResource(R.string.Retry))
        }
    }
}
