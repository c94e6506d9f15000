/*
 * Binds an index so that a no-argument click clears that filter by passing null.
 */
package app.article.ui2

import app.category.CategoryInfo

/**
 * Clears the filter through [onSelect].
 */
internal class FilterClearAction(
  private val onSelect: (Int, CategoryInfo?) -> Unit,
  private val index: Int,
) : () -> Unit {
  override fun invoke() = onSelect(index, null)
}
