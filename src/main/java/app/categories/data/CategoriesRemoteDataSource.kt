/*
 * Declares the single network call that loads all categories as one list.
 */
package app.categories.data

import app.category.Category as Category2

interface CategoriesRemoteDataSource {
    suspend fun fetchAllCategories(): List<Category2>
}
