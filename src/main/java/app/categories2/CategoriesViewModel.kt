/*
 * Loads a category tree from a store and posts view actions as the user drills down or climbs back
 * up, then follows each posted list with a second update that carries offer counts from search
 * facets. selectedCategoryId, origin, searchText and searchFilters are read by the initial fetch
 * and by every facet query, so they should be set before onViewCreated runs. currentDepth holds
 * the tree level of the shown list: the initial fetch sets it, and parent clicks lower it.
 */
package app.categories2

import analytics2.AdEventSink
import app.base.compose.BaseViewModel
import app.categories.data.CategoriesStore
import app.category.Category as Category2
import app.core.livedata.SingleEventLiveData
import ch.ricardo.shared.data.search.SearchFilters
import ch.ricardo.ui.categories.CategoriesUserOrigin
import com.qxl.Client.R
import kotlinx.coroutines.CoroutineDispatcher
import app.base.compose.launchWithDefaultHandler
import logging.Logger
import search.SearchRepository

class CategoriesViewModel(
    dispatcher: CoroutineDispatcher,
    private val categoriesRepository: CategoriesStore,
    val analyticsManager: AdEventSink,
    private val searchRepository: SearchRepository,
) : BaseViewModel(dispatcher) {

    /**
     * When null, onViewCreated shows the store's top-level list with no parents; otherwise the
     * tree is built around this id.
     */
    var selectedCategoryId: String? = null
    var origin: CategoriesUserOrigin? = null
    var searchText:String? = null
    var searchFilters: SearchFilters = SearchFilters()

    val viewState: SingleEventLiveData<CategoryAction> = SingleEventLiveData()
    val navigationEvents: SingleEventLiveData<CategoryEvent> = SingleEventLiveData()

    var currentDepth = 1

    /**
     * Returns the parent chain, or null, paired with the list to show.
     */
    private suspend fun fetchCategories(): Pair<List<Category2>?, List<Category2>> {
        return if (selectedCategoryId != null) {
            constructTreeFromId()
        } else {
            Pair(null, categoriesRepository.clearCategories())
        }
    }

    /**
     * Acts only when an id is selected and origin is Filters: a matching list item is marked
     * selected if it has no children; if nothing in the list matches, the passed category is
     * marked instead when its own id matches. isSelected is changed in place.
     */
    private fun markMatchingCategorySelected(collect: List<Category2>, category: Category2) {
        if (selectedCategoryId != null) {
            if (origin == CategoriesUserOrigin.Filters) {
                collect.filter { it.id == selectedCategoryId }
                    .run {
                        if (isNotEmpty()) {
                            first().run {
                                if (hasNoChildren) isSelected = true
                            }
                        } else {
                            if (category.id == selectedCategoryId) category.isSelected = true
                        }
                    }
            }
        }
    }

    private suspend fun showRootCategories(position: Int, category: Category2) {
        val rootCategories = categoriesRepository.clearCategories()
        // Gives -1 when the clicked category is not in the root list.
        val index = rootCategories.indexOfFirst { it.id == category.id }
        viewState.postValue(
            ShowRootCategories(
                rootCategories = rootCategories,
                parentsToRemove = position,
                parentPosition = index
            )
        )
        addOffersCount(null, rootCategories)
    }

    /**
     * A null category leaves the facet filter without a category; a leaf uses its parentId, e.g. a
     * leaf with parentId "5" queries facets for "5". Each emission posts a new copy of the list,
     * with 0 for items that have no facet, and any failure is only logged, so the shown list keeps
     * no counts.
     */
    private suspend fun addOffersCount(category: Category2?, modifiableList: List<Category2>) {
        try {
            searchRepository.run {
                val categoryId =
                    if (category != null && category.hasNoChildren) category.parentId else category?.id
                categoryFacets(searchText ?: "",
                    filters = searchFilters.copy(categoryId = categoryId)).collect { data ->
                    data.categoriesFacet?.let { categoriesFacet ->
                        val updatedList = modifiableList.toMutableList()
                        updatedList.forEachIndexed { index, item ->
                            val categoryFacet =
                                categoriesFacet.firstOrNull { it.categoryId == item.id }
                            updatedList[index] = item.copy(offersCount = categoryFacet?.offersCount ?: 0)
                        }
                        viewState.postValue(OnOffersCountFetched(updatedList))
                    }
                }
            }
        } catch (e: Exception) {
            Logger.warn("Failed to fetch categories facet.")
        }
    }

    /**
     * The "all" entry is a renamed copy of parent, so it keeps parent's id, and it is placed after
     * the children.
     */
    private fun withPrefixAllItem(
        parent: Category2,
        children: List<Category2>
    ): List<Category2> {
        val allItem = listOf(
            parent.copy(
                name = stringProvider.getString(
                    R.string.Filters_Categories_PrefixAll,
                    parent.name
                )
            )
        )
        return children + allItem
    }

    /**
     * Requires selectedCategoryId to be non-null, which fetchCategories checks; the last entry of
     * the parent chain becomes the "all" item.
     */
    private suspend fun constructTreeFromId(): Pair<List<Category2>?, List<Category2>> {
        with(
            categoriesRepository.setCategoryEnabled(
                selectedCategoryId!!,
                origin == CategoriesUserOrigin.Filters
            )
        ) {
            // first() throws if the returned list is empty.
            currentDepth = second.first().treeLevel
            return if (first != null) {
                Pair(first, withPrefixAllItem(first!!.last(), second))
            } else {
                Pair(first, second)
            }
        }
    }

    fun onViewCreated() {
        launchWithDefaultHandler {
            // Refresh is posted before the fetch; Loaded is then set directly, ahead of the posted
            // result.
            viewState.postValue(Refresh)

            fetchCategories().run {
                val selectedCategory = second.firstOrNull { it.id == selectedCategoryId }
                viewState.value = ListingStatus.Loaded
                viewState.postValue(
                    OnCategoriesFetched(
                        parents = first,
                        children = second
                    )
                )
                // selectedCategory is null when the id is not in the list, so the counts query
                // then has no category filter.
                addOffersCount(selectedCategory, second)
            }
        }
    }

    fun onParentCategoryClicked(category: Category2) {
        launchWithDefaultHandler {
            // Number of parent levels to drop when going back up to the clicked category
            val position = currentDepth - category.treeLevel
            // E.g. currentDepth 3 and a clicked level-1 category give position 2, leaving
            // currentDepth at 1.
            currentDepth -= position
            // Level 1 returns to the root list; deeper levels reload the clicked category's
            // siblings.
            if (category.treeLevel == 1) {
                showRootCategories(position, category)
            } else {
                launchWithDefaultHandler {
                    showSiblingCategories(position, category)
                }
            }
        }
    }

    fun showChildCategories(category: Category2) {
        launchWithDefaultHandler {
            val children = categoriesRepository.getCategoriesByParent(category.treeLevel, category.id)
            markMatchingCategorySelected(children, category)
            val childCategories = withPrefixAllItem(category, children)

            viewState.postValue(
                OnUpdateCategoryChildren(
                    childCategories = childCategories,
                    parentCategory = category
                )
            )
            addOffersCount(category, childCategories)
        }
    }

    private suspend fun showSiblingCategories(position: Int, category: Category2) {
        // A category above level 1 must have a parentId, or this throws.
        val parent = categoriesRepository.getCategoryById(category.parentId!!)
        val siblings = categoriesRepository.saveCategory(category)
        markMatchingCategorySelected(siblings, parent)
        val index = siblings.indexOfFirst { it.id == category.id }
        val siblingCategories = withPrefixAllItem(parent, siblings)

        viewState.postValue(
            ShowSiblingCategories(
                siblingCategories = siblingCategories,
                parentsToRemove = position,
                parentPosition = index
            )
        )
        addOffersCount(parent, siblingCategories)
    }
}
