package app.categories.data

import app.category.Category as Category2

interface CategoriesStore {

    /**
     * Accepts a nullable name, yet the return type promises a non-null id.
     */
    suspend fun getCategoryId(name: String?): String

    suspend fun getCategoryById(categoryId: String): Category2

    suspend fun saveCategory(category: Category2): List<Category2>

    suspend fun setCategoryEnabled(categoryId: String, enabled: Boolean)

    suspend fun saveCategories(
        categories: List<Category2>
    )

    suspend fun clearCategories()

    suspend fun getCategoriesByParent(depth: Int, parentId: String)
}
