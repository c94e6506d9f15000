/*
 * Serves category lookups from a local category database and makes sure, before every query, that
 * the table has been filled or rebuilt from the API. Each public method runs through
 * performSafely. On first use it derives a DatabaseState from three things: the remote tree
 * version, the stored version preference, and whether any rows exist. verifyDbState then populates
 * or rebuilds the table and marks it READY. databaseState lives in this instance, so after the
 * first call only the language check can trigger a rebuild. constructTreeFromId follows parentId
 * chains and treeLevel to return an ancestor path plus the list to display.
 */
package ch.ricardo.data.categories

import preferences.PreferencesManager
import ch.ricardo.data.api.util.ApiErrorWrapper
import ch.ricardo.data.models.response.categories.Category
import h2.CategoryDatabase
import api.ApiService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import m3.RemoteConfigManager
import n2.CategoriesRepository

class CategoriesRepositoryImpl(
    private val ioDispatcher: CoroutineDispatcher,
    private val apiService: ApiService,
    private val database: CategoryDatabase,
    private val remoteConfigManager: RemoteConfigManager,
    private val preferencesManager: PreferencesManager
) : CategoriesRepository {

    /**
     * Turns one query row into a Category, narrowing the level to Int; a row with a null is_leaf
     * throws here.
     */
    private fun categoryMapper(id: String, name: String, treeLevel: Long, parentId: String?, isLeaf: Boolean?): Category =
        Category(id, name, treeLevel.toInt(), parentId, isLeaf!!)

    /**
     * A null id returns null straight away, without querying or checking the database state;
     * executeAsOne expects exactly one matching row.
     */
    override suspend fun getCategoryName(categoryId: String?): String? = categoryId?.let {
        performSafely {
            withContext(ioDispatcher) {
                database.dao().getName(categoryId).executeAsOne()
            }
        }
    }

    override suspend fun getCategories(categoryIds: List<String>): List<Category> =
        performSafely {
            withContext(ioDispatcher) {
                database.dao().getByIds(categoryIds, ::categoryMapper).executeAsList()
            }
        }

    /**
     * Children sit one level below the parent, so the query filters on both parentId and
     * currTreeLevel + 1.
     */
    override suspend fun getChildCategories(
        parentId: String,
        currTreeLevel: Int
    ): List<Category> =
        performSafely {
            getChildrenFromDb(parentId, currTreeLevel + 1)
        }

    override suspend fun getCategory(categoryId: String): Category =
        performSafely {
            getCategoryFromDb(categoryId)
        }

    override suspend fun getParentCategory(parentId: String): Category =
        performSafely {
            getCategoryFromDb(parentId)
        }

    override suspend fun getRootCategories(): List<Category> =
        performSafely {
            getRootFromDb()
        }

    /**
     * The first value is the path from the root down to the selected branch (null at root level);
     * the second is the list to show. For example, a level-1 leaf gives (null, all roots with that
     * leaf selected).
     */
    override suspend fun constructTreeFromId(
        categoryId: String,
        withSelection: Boolean
    ): Pair<List<Category>?, List<Category>> =
        performSafely {
            val tempCategory = getCategoryFromDb(categoryId)

            when (tempCategory.treeLevel) {
                // we are in root
                1 -> {
                    if (tempCategory.isLeaf) {
                        // it's a leaf so we are the child, we construct the root
                        getRootAndSelect(categoryId, withSelection)
                    } else {
                        // we are the parent, we construct or keep root
                        getChildrenAndSelectParent(categoryId, tempCategory, withSelection)
                    }
                }
                // we are not root
                else -> {
                    if (tempCategory.isLeaf) {
                        // it's a leaf so we are the child, we construct or keep siblings
                        getSiblingsAndSelect(tempCategory, withSelection)
                    } else {
                        // we are the parent, we construct parents and reconstruct the tree for parent while removing siblings
                        getChildrenAndSelectParents(categoryId, tempCategory, withSelection)
                    }
                }
            }
        }

    /**
     * Siblings share the parent and the same tree level, and the list includes the category
     * itself; a root category has no parentId, so the !! throws.
     */
    override suspend fun getSiblingCategories(category: Category): List<Category> =
        performSafely {
            getChildrenFromDb(category.parentId!!, category.treeLevel)
        }

    /**
     * Used for leaves below root: returns the ancestors ordered from root to parent, plus the
     * leaf's sibling list.
     */
    private suspend inline fun getSiblingsAndSelect(
        tempCategory: Category,
        withSelection: Boolean
    ): Pair<List<Category>?, List<Category>> {
        val tempCategoriesTree = getChildrenFromDb(tempCategory.parentId!!, tempCategory.treeLevel)
        val siblings = constructParents(tempCategory)
        if (tempCategory.isLeaf) { // it's a leaf
            if (withSelection) {
                // Marks the matching entry in the freshly loaded sibling list, not tempCategory,
                // because the mapper builds a separate instance for each row.
                tempCategoriesTree[tempCategoriesTree.indexOf(tempCategory)].isSelected = true
            }
        }
        return Pair(siblings.reversed(), tempCategoriesTree)

    }

    /**
     * Used for non-leaves below root. Suppose C is at level 3 with parents B and A:
     * constructParents gives [B, A], reversing gives [A, B], and appending C yields [A, B, C]. C's
     * level-4 children form the second value.
     */
    private suspend inline fun getChildrenAndSelectParents(
        categoryId: String,
        tempCategory: Category,
        withSelection: Boolean
    ): Pair<List<Category>?, List<Category>> {
        val tempCategoriesTree = getChildrenFromDb(categoryId, tempCategory.treeLevel + 1)
        val anchors = constructParents(tempCategory)
        if (withSelection) {
            tempCategory.isSelected = true
        }
        val parentsWithTempCategory = anchors.reversed().toMutableList()
        parentsWithTempCategory.add(tempCategory)

        return Pair(parentsWithTempCategory, tempCategoriesTree)
    }

    /**
     * Used for a root that has children: the path is just the root itself, and the list holds its
     * level-2 children.
     */
    private suspend inline fun getChildrenAndSelectParent(
        categoryId: String,
        tempCategory: Category,
        withSelection: Boolean
    ): Pair<List<Category>?, List<Category>> {
        val tempCategoriesTree = getChildrenFromDb(categoryId, tempCategory.treeLevel + 1)
        if (withSelection) {
            tempCategory.isSelected = true
        }
        return Pair(listOf(tempCategory), tempCategoriesTree)
    }

    private suspend inline fun getRootAndSelect(
        categoryId: String,
        withSelection: Boolean
    ): Pair<List<Category>?, List<Category>> {
        val categoriesTree = getRootFromDb()
        if (withSelection) {
            // map is used only for its side effect of flagging the matching root.
            categoriesTree.filter { it.id == categoryId }.map { it.isSelected = true }
        }
        return Pair(null, categoriesTree)
    }

    private suspend inline fun getRootFromDb(): List<Category> {
        return withContext(ioDispatcher) {
            database.dao().getRoots(::categoryMapper).executeAsList()
        }
    }

    private suspend inline fun getChildrenFromDb(
        parentId: String,
        treeLevel: Int
    ): List<Category> {
        return withContext(ioDispatcher) {
            database.dao().getChildren(parentId, treeLevel, ::categoryMapper).executeAsList()
        }
    }

    private suspend inline fun getCategoryFromDb(categoryId: String): Category {
        return withContext(ioDispatcher) {
            database.dao().getById(categoryId, ::categoryMapper).executeAsOne()
        }
    }

    /**
     * Each iteration loads one ancestor, nearest first, and stops at a category whose parentId is
     * null. Deep categories therefore cost one query per level.
     */
    private suspend fun constructParents(tempCategory: Category): List<Category> {
        val parents = mutableListOf<Category>()
        var parent: Category?

        var anchor: String? = tempCategory.parentId

        while (anchor != null) {
            parent = getCategoryFromDb(anchor)
            parents.add(parent)
            anchor = parent.parentId
        }

        return parents
    }


    /**
     * Opens no transaction of its own; both callers invoke it inside dao().transaction, so a
     * failed insert rolls back the whole batch.
     */
    private fun insertCategories(categories: List<Category>) {
        categories.forEach {
            database.dao().insert(
                id = it.id,
                name = it.name,
                tree_level = it.treeLevel.toLong(),
                parent_id = it.parentId,
                is_leaf = it.isLeaf
            )
        }
    }

    /**
     * Assigned on the first performSafely call; verifyDbState then always leaves it READY unless
     * populating or updating throws.
     */
    private lateinit var databaseState: DatabaseState

    /**
     * An empty table gives INIT whatever the versions. With rows present, a remote version of 5
     * against a stored 4 gives UPDATE, while a stored 5 or more gives READY.
     */
    private suspend inline fun isDbReady(): DatabaseState {
        val version = remoteConfigManager.categoryTreeVersion()
        val currentVersion = preferencesManager.getInt(PREFS_VERSION)

        val isUpToDate = version <= currentVersion

        val isPopulate = withContext(ioDispatcher) {
            database.dao().count().executeAsOne() > 0L
        }

        return when {
            isPopulate && isUpToDate -> DatabaseState.READY
            isPopulate && !isUpToDate -> DatabaseState.UPDATE
            else -> DatabaseState.INIT
        }
    }

    /**
     * The order matters: the state is computed once, the database is checked on every call, and
     * only then does the query block run against it.
     */
    private suspend fun <T> performSafely(block: suspend () -> T): T {
        if (!::databaseState.isInitialized) {
            databaseState = isDbReady()
        }
        verifyDbState()
        return block()
    }

    /**
     * Only the language is recorded here; the version preference is written only by updateDb.
     */
    private suspend inline fun populateDb() {
        val categories = ApiErrorWrapper.wrapApiError {
            apiService.getCategories()
        }
        database.dao().transaction {
            insertCategories(categories)
        }
        preferencesManager.putString(PREFS_LANGUAGE, preferencesManager.currentLanguage())
    }

    /**
     * Deleting and reinserting happen in one transaction, so readers never see a half-replaced
     * tree.
     */
    private suspend inline fun updateDb() {
        val categories = ApiErrorWrapper.wrapApiError {
            apiService.getCategories()
        }
        database.dao().transaction {
            database.dao().deleteAll()

            insertCategories(categories)

            // The preferences are written only after the commit succeeds; a rollback keeps the old
            // values, so the next check still requests an update.
            afterCommit {
                preferencesManager.putInt(PREFS_VERSION, remoteConfigManager.categoryTreeVersion())
                preferencesManager.putString(PREFS_LANGUAGE, preferencesManager.currentLanguage())
            }
        }
    }

    /**
     * In READY, a change of app language since the last build also forces a full rebuild, because
     * the names are stored in one language.
     */
    private suspend inline fun verifyDbState() {
        when (databaseState) {
            DatabaseState.INIT -> populateDb()
            DatabaseState.UPDATE -> updateDb()
            DatabaseState.READY -> {
                val tempLastGeneratedLanguage =
                    preferencesManager.getString(PREFS_LANGUAGE)
                if (tempLastGeneratedLanguage != preferencesManager.currentLanguage()) {
                    updateDb()
                }
            }
        }
        // If populateDb or updateDb throws, this line is skipped, and the next call retries with
        // the same state.
        databaseState = DatabaseState.READY
    }

    companion object {

        private enum class DatabaseState {
            INIT, UPDATE, READY
        }

        /**
         * Preference keys for the tree version and language the stored table was last built with.
         */
        const val PREFS_VERSION = "CATEGORY_TREE_VERSION"
        const val PREFS_LANGUAGE = "CATEGORY_TREE_LANGUAGE"
    }
}
