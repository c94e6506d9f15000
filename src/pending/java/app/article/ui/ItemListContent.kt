/*
 * Supplies the per-index body of a lazy list. Each call looks up the article at that index and
 * draws it with medium bottom padding, unless the composer can skip. Before deciding, it fills in
 * any change bits the caller left unset for the scope and index arguments.
 */
package app.article.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.similar.SimilarArticleState
import app.theme.AppTheme

/**
 * Item content of the article list: [ArticleContent] for the item at the given index.
 */
class ItemListContent(
  val items: List<SimilarArticleState>,
  val onItemClick: (SimilarArticleState) -> Unit,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
  override fun invoke(
    scope: LazyItemScope,
    index: Int,
    composer: Composer,
    changed: Int
  ) {
    var lChanged = changed
    // Bits 1-3 describe the scope. When all three are zero, the composer is asked and 0b0100
    // (changed) or 0b0010 (same) is added.
    if ((changed and 0b1110) == 0) {
      lChanged = (if (composer.changed(scope)) 0b0100 else 0b0010) or changed
    }
    // Bits 4-6 are handled the same way for index, adding 0b0010_0000 or 0b0001_0000.
    if ((changed and 0b0111_0000) == 0) {
      lChanged = lChanged or (if (composer.changed(index)) 0b0010_0000 else 0b0001_0000)
    }
    // The body is skipped only when the masked flags equal 0b10010010 and the composer allows
    // skipping. For example, changed = 0b1000_0000 with scope and index unchanged gives
    // 0b1001_0010, so the body is skipped.
    if ((lChanged and 0b1011011011) == 0b10010010 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      // index must lie within items, or this throws IndexOutOfBoundsException.
      val article = items[index]
      composer.startReplaceableGroup(1321011227)
      ArticleContent(
        modifier = Modifier
          .padding(bottom = AppTheme.dimensions.spacings.medium),
        article = article,
        onClick = onItemClick,
        lComposer = composer,
        lChanged2 = 0b01000000
      )
      composer.endReplaceableGroup()
    }
  }
}
