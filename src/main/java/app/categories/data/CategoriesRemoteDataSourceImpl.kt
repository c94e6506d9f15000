/*
 * Loads categories through the service, with the call passed to the API error wrapper, and turns
 * each returned item into the app's category model.
 */
package app.categories.data

import app.apierror.ApiErrorWrapper
import app.category.Category as Category2
import app.user.UserSession

class CategoriesRemoteDataSourceImpl(
    private val categoriesService: CategoriesService,
    private val userSessionManager: UserSession,
    private val apiWrapper: ApiErrorWrapper
) : CategoriesRemoteDataSource {

    override suspend fun fetchAllCategories(): List<Category2> =
        apiWrapper.wrapApiError(emptyList()) {
            categoriesService.fetchAllCategories()
        }.map {
            // Copies five fields one to one, with no renaming or conversion.
            Category2(
                id = it.id,
                name = it.name,
                treeLevel = it.treeLevel,
                parentId = it.parentId,
                hasNoChildren = it.hasNoChildren
            )
        }
}
