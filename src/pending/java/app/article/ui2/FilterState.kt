/*
 * Models the category filter row as enabled or disabled. Both variants carry the same filter group
 * and optional selection, and as data classes they compare by value.
 */
package app.article.ui2

import app.category.CategoryGroup
import app.category.CategoryInfo

sealed class FilterState(open val filters: CategoryGroup,
                         open val selectedFilter: CategoryInfo?) {
  data class Enabled(override val filters: CategoryGroup,
                     override val selectedFilter: CategoryInfo?)
    : FilterState(filters, selectedFilter)
  data class Disabled(override val filters: CategoryGroup,
                      override val selectedFilter: CategoryInfo?)
    : FilterState(filters, selectedFilter)
}
