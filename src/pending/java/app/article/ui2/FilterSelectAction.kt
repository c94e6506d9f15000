/*
 * Binds an index and a category item so that a no-argument callback reports that item's id,
 * wrapped as a selected category.
 */
package app.article.ui2

import app.category.CategoryInfo
import app.category.CategoryItem

/**
 * Selects the given filter through [onSelect].
 */
internal class FilterSelectAction constructor(
  private val onSelect: (Int, CategoryInfo?) -> Unit,
  private val index: Int,
  private val filter: CategoryItem,
) : () -> Unit {
  override fun invoke() = onSelect(index, CategoryInfo.Selected(filter.id))
}
