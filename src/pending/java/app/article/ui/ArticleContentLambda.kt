/*
 * Captures the modifier, article, click handler and flag word of one ArticleContent call so that
 * the call can be replayed later with the same inputs. Only the composer is supplied anew on each
 * replay.
 */
package app.article.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.similar.SimilarArticleState

/**
 * Restart lambda that recomposes [ArticleContent] with the captured arguments.
 */
class ArticleContentLambda(
  val modifier: Modifier,
  val article: SimilarArticleState,
  val onClick: (SimilarArticleState) -> Unit,
  val changed: Int,
) : Function2<Composer?, Int, Unit> {
  /**
   * changed is reused with bit 0 set (for example 0b0100 becomes 0b0101) and then passed through
   * updateChangedFlags.
   */
  override fun invoke(lComposer: Composer?, unchanged: Int) {
    ArticleContent(
      modifier = modifier,
      article = article,
      onClick = onClick,
      lComposer = lComposer,
      lChanged2 = updateChangedFlags(changed or 1)
    )
  }
}
