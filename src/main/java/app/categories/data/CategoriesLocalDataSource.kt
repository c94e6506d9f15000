/*
 * Declares the local storage contract for categories: reading one, several or all of them,
 * reporting cache state, and changing or removing stored entries.
 */
package app.categories.data

import app.category.Category as Category2

interface CategoriesLocalDataSource {
    suspend fun getCategoryName(categoryId: String): String

    suspend fun getCategory(categoryId: String): Category2

    suspend fun getCategories(categoryIds: List<String>): List<Category2>

    suspend fun getDbState(): CacheStatus

    /**
     * Inserting and updating both return a list of categories, not just the changed item.
     */
    suspend fun insertCategory(treeLevel: Int, parentId:String): List<Category2>

    suspend fun updateCategory(category: Category2): List<Category2>

    suspend fun getAllCategories(): List<Category2>

    fun deleteCategories(categories: List<Category2>)
}
