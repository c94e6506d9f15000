package app.feed

import category.Category

data class CategoryChips(val categories: List<Category>) : ArticleListItem()
