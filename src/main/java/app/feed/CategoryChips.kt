/*
 * List item carrying Category values; data-class equality compares the whole list.
 */
package app.feed

import app.category.Category

data class CategoryChips(val categories: List<Category>) : ArticleListItem()
