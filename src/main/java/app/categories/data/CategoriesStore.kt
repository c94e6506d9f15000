/*
 * Declares store operations for categories: looking up ids by name, reading by id or by parent and
 * depth, saving, enabling or disabling, and clearing.
 */
package app.categories.data

import app.category.Category as Category2

interface CategoriesStore {

    /**
     * A null id gives a null name.
     */
    suspend fun getCategoryId(name: String?): String?

    suspend fun getCategoryById(categoryId: String): Category2

    suspend fun saveCategory(category: Category2): List<Category2>

    /**
     * Returns a pair whose first list may be null, while the second list is never null.
     */
    suspend fun setCategoryEnabled(categoryId: String, enabled: Boolean): Pair<List<Category2>?, List<Category2>>

    suspend fun saveCategories(
        categories: List<String>
    ): List<Category2>

    suspend fun clearCategories(): List<Category2>

    suspend fun getCategoriesByParent(depth: Int, parentId: String): List<Category2>
}
