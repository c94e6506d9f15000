/*
 * Exposes the loading header, loading footer and retry-button content as stored composable
 * lambdas, each running its object's Content in the receiver scope.
 */
package app.article.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

internal object ArticleComposables {
  /**
   * Passed as grid item content while a refresh loads.
   */
  val headerContent: @Composable LazyGridItemScope.() -> Unit = {
    ArticleLoadingHeader.apply {
      Content()
    }
  }
  val footerContent: @Composable LazyGridItemScope.() -> Unit = {
    ArticleLoadingFooter.apply {
      Content()
    }
  }
  val retryButtonContent: @Composable RowScope.() -> Unit = {
    RetryButtonContent.apply {
      Content()
    }
  }
}
