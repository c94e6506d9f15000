/*
 * Serves category data from the local data source, checking its cache state before each lookup and
 * pulling from the remote source when that state asks for an update. Each public method wraps its
 * local call in performSafely, except that a null name in getCategoryId skips it.
 * setCategoryEnabled picks one of three private builders by the category's shape. Each builder
 * returns a pair of the ancestor path and the list to show, and marks the chosen category selected
 * when reset is true.
 */
package app.categories.data

import app.category.Category
import app.error3.ResultWrapper

class CategoriesRepositoryImpl(
    private val localDataSource: CategoriesLocalDataSource,
    private val remoteDataSource: CategoriesRemoteDataSource,
    private val resultWrapper: ResultWrapper,
) : CategoriesStore {

    /**
     * A null name returns null before performSafely, so no cache check or remote fetch runs.
     */
    override suspend fun getCategoryId(categoryName: String?) = categoryName?.let {
        performSafely { localDataSource.getCategoryName(it) }
    }

    override suspend fun getCategoryById(categoryId: String) = performSafely {
        localDataSource.getCategory(categoryId)
    }

    override suspend fun saveCategory(category: Category) = performSafely {
        localDataSource.updateCategory(category)
    }

    override suspend fun setCategoryEnabled(
        categoryId: String,
        reset: Boolean
    ) = performSafely {
        val category = localDataSource.getCategory(categoryId)

        // Branch order matters: a category with children takes the first branch at any level, so
        // the level-1 branch only sees childless level-1 categories and the last branch only
        // childless categories at other levels.
        when {
            !category.hasNoChildren -> getChildrenAndSelectParents(
                categoryId,
                category,
                reset
            )

            category.treeLevel == 1 -> getRootAndSelect(
                categoryId,
                reset
            )

            else -> getSelectedCategoryAndParents(category, reset)
        }
    }

    override suspend fun saveCategories(categories: List<String>): List<Category> = performSafely {
        localDataSource.getCategories(categories)
    }

    override suspend fun clearCategories() = performSafely {
        localDataSource.getAllCategories()
    }

    override suspend fun getCategoriesByParent(layer: Int, parentId: String) = performSafely {
        localDataSource.insertCategory(layer, parentId)
    }

    private suspend fun getChildrenAndSelectParents(
        categoryId: String,
        category: Category,
        reset: Boolean
    ): Pair<List<Category>?, List<Category>> {
        val listByParent = localDataSource
            .insertCategory(category.treeLevel, categoryId)

        // constructParents returns a mutable copy, so the category can be appended after its
        // ancestors, giving e.g. [root, parent, category]; reset marks the passed instance itself
        // before it is added.
        val parents = constructParents(category)
            .apply {
                if (reset) category.isSelected = true
                add(category)
            }

        return Pair(parents, listByParent)
    }

    private suspend fun getRootAndSelect(
        categoryId: String,
        reset: Boolean
    ): Pair<List<Category>?, List<Category>> {
        val categories = localDataSource
            .getAllCategories()

        // Every entry whose id matches is marked; the first element of the pair is null here, not
        // an empty list, so callers must handle null.
        if (reset) {
            categories.forEach {
                if (it.id == categoryId) {
                    it.isSelected = true
                }
            }
        }

        return Pair(null, categories)
    }

    private suspend fun getSelectedCategoryAndParents(
        category: Category,
        reset: Boolean
    ): Pair<List<Category>, List<Category>> {
        val listAll = localDataSource
            .updateCategory(category)

        val parents = constructParents(category)

        // This branch is only reached when hasNoChildren is true, so the check reduces to reset.
        if (category.hasNoChildren && reset) {
            // indexOf relies on Category equality, and the category must be present in listAll,
            // since an index of -1 would throw.
            listAll[listAll.indexOf(category)].isSelected = true
        }

        return Pair(parents, listAll)
    }

    // Walks up the parent chain and returns the ancestors ordered from the root down.
    private suspend fun constructParents(
        selectedCategory: Category
    ) = mutableListOf<Category>().apply {
        // Example: C has parent B, B has parent A, and A has a null parentId, so the loop collects
        // [B, A], which is reversed to [A, B]; a category with a null parentId yields an empty
        // list.
        var id = selectedCategory.parentId

        while (id != null) {
            localDataSource.getCategory(id).also {
                add(it)
                id = it.parentId
            }
        }
    }.reversed().toMutableList()

    // Refreshes the local cache from the remote source when it is stale, then runs the block.
    private suspend fun <T> performSafely(block: suspend () -> T): T {
        // In the UPDATE case the fetched list is passed to localDataSource.deleteCategories before
        // block runs, so the block's local read always follows that call.
        when (localDataSource.getDbState()) {
            CacheStatus.READY -> Unit
            CacheStatus.UPDATE -> remoteDataSource
                .fetchAllCategories()
                .also { localDataSource.deleteCategories(it) }
        }
        // Exceptions from the refresh or the block are not caught here and reach the caller
        // unchanged.
        return block()
    }
}
