/*
 * Drives a category browser: it loads the first list, drills into child categories, steps back up
 * to parent levels and reports each result as one-shot UI events. Each list is emitted first and
 * then re-emitted through FacetsUpdated once offer counts arrive from search facets, so the list
 * appears before its counts. The selected id, origin, query and filters are shared state read by
 * every loader, so callers set them before onViewCreated. The currentLevel field is the depth that
 * parent clicks measure against.
 */
package ch.ricardo.ui.categories

import analytics.AnalyticsManager
import ch.ricardo.base.BaseViewModel
import ch.ricardo.data.models.response.categories.Category
import ch.ricardo.data.search.SearchFilters
import com.qxl.Client.R
import events.CategoriesLoaded
import events.CategoriesUiEvent
import events.CategoryNavigationEvent
import events.ChildCategoriesLoaded
import events.FacetsUpdated
import events.HideLoading
import events.NavigateToCategory
import events.NavigationReset
import events.RootCategoriesLoaded
import events.SearchQueryChanged
import events.ShowLoading
import events.SiblingCategoriesLoaded
import interactor.SearchInteractor
import kotlinx.coroutines.CoroutineDispatcher
import app.core.livedata.SingleEventLiveData as EventLiveData
import logging.AppLogger
import repository.CategoriesRepository

class CategoriesViewModel(
    dispatcher: CoroutineDispatcher,
    private val categoriesRepository: CategoriesRepository,
    private val analyticsManager: AnalyticsManager,
    private val searchInteractor: SearchInteractor
) : BaseViewModel(dispatcher) {

    var selectedCategoryId: String? = null
    var origin: CategoriesUserOrigin? = null
    var searchQuery: String? = null
    val viewEvents = EventLiveData<CategoriesUiEvent>()
    val navigationEvents = EventLiveData<CategoryNavigationEvent>()
    /**
     * Depth of the list on screen: set from the last tree item in constructTreeFromId and lowered
     * in onParentCategoryClicked.
     */
    var currentLevel: Int = 1
    var searchFilters: SearchFilters = SearchFilters()

    /**
     * On failure the loading indicator is hidden before the exception is passed to
     * handleException, so the spinner never stays visible after an error.
     */
    fun onViewCreated() {
        launchSafely({
            viewEvents.emit(HideLoading)
            handleException(it)
        }) {
            viewEvents.emit(ShowLoading)
            val categories = fetchCategories()

            // When the list was built from a tree, its first entry is the "All" copy of the
            // parent, which shares the parent's id. If no entry matches, this is null and counts
            // are fetched without a category filter.
            val selectedCategory = categories.second.firstOrNull { it.id == selectedCategoryId }

            viewEvents.emit(HideLoading)
            viewEvents.emit(CategoriesLoaded(categories.first, categories.second))
            addOffersCount(selectedCategory, categories.second)
        }
    }

    /**
     * Returns the parent chain (null for the root case) and the list to display.
     */
    private suspend fun fetchCategories(): Pair<List<Category>?, List<Category>> {
        return if (selectedCategoryId != null) {
            constructTreeFromId()
        } else {
            val rootCategories = categoriesRepository.getRootCategories()
            Pair(null, rootCategories)
        }
    }

    /**
     * Acts only for the Filters origin and changes isSelected in place. The last matching entry is
     * marked only if it is expandable; the parent is marked only when no entry matches and the
     * parent's own id is the selected one.
     */
    private fun markSelectedCategory(categories: List<Category>, parentCategory: Category) {
        if (selectedCategoryId != null && origin == CategoriesUserOrigin.Filters) {
            val foundCategories = categories.filter {
                it.id == selectedCategoryId
            }
            if (foundCategories.isNotEmpty())
                foundCategories.last().let {
                    if (it.isExpandable) it.isSelected = true
                }
            else if (parentCategory.id == selectedCategoryId) {
                parentCategory.isSelected = true
            }
        }
    }

    /**
     * The level argument is the number of levels to pop. The index is -1 when the clicked category
     * is not equal to any root.
     */
    private suspend fun showRootCategories(level: Int, selectedCategory: Category) {
        val categories = categoriesRepository.getRootCategories()
        val idx = categories.indexOf(selectedCategory)
        viewEvents.emit(RootCategoriesLoaded(categories, level, idx))
        addOffersCount(null, categories)
    }

    /**
     * For example, a leaf with parentId "5" queries facets filtered to category 5. Any entry
     * without a matching facet gets a count of 0. Errors are logged and swallowed, so the list
     * already shown keeps its old counts.
     */
    private suspend fun addOffersCount(category: Category?, categories: List<Category>) {
        try {
            // A leaf is counted within its parent, whose children are the shown siblings
            val id = if (category != null && category.hasNoChildren) category.parentId else category?.id
            val facets = searchInteractor.getCategoryFacets(searchQuery, searchFilters.copy(categoryId = id))

            val mutableCategories = categories.toMutableList()
            mutableCategories.forEachIndexed { idx, category ->
                mutableCategories[idx] = category.copy(offersCount = facets.firstOrNull { it.id == category.id }?.count ?: 0)
            }
            viewEvents.emit(FacetsUpdated(mutableCategories))
        } catch (ex: Exception) {
            AppLogger.w("Failed to fetch categories facet.")
        }
    }


    /**
     * The "All" entry keeps the parent's id and everything else, changes only the name, and always
     * comes first.
     */
    private fun addPrefixAllItem(category: Category, children: List<Category>): List<Category> {
        return mutableListOf<Category>().apply {
            add(category.copy(name = stringProvider.getString(R.string.Filters_Categories_PrefixAll, category.name)))
            addAll(children)
        }
    }

    /**
     * Requires selectedCategoryId to be set. The tree's second list must be non-empty, or last()
     * throws. The "All" entry is built from the first element of the parent list.
     */
    private suspend fun constructTreeFromId(): Pair<List<Category>?, List<Category>> {
        val categoryTree =
            categoriesRepository.getCategoryTree(selectedCategoryId!!, origin == CategoriesUserOrigin.Filters)
        currentLevel = categoryTree.second.last().level
        val lastParentCategory = categoryTree.first
        return if (lastParentCategory != null) {
            Pair(lastParentCategory, addPrefixAllItem(lastParentCategory.first(), categoryTree.second))
        } else {
            Pair(null, categoryTree.second)
        }
    }

    /**
     * From Home the pick is remembered and opened; from any other origin the navigation stack is
     * reset instead.
     */
    fun selectCategory(id: String) {
        viewEvents.emit(SearchQueryChanged(id))
        if (origin == CategoriesUserOrigin.Home) {
            selectedCategoryId = id
            navigationEvents.emit(NavigateToCategory(id))
        } else {
            navigationEvents.emit(NavigationReset)
        }
    }

    fun showChildCategories(category: Category) {
        launchSafely {
            val categories = categoriesRepository.getChildCategories(category.id, category.level)
            markSelectedCategory(categories, category)
            val allItemCategories = addPrefixAllItem(category, categories)
            viewEvents.emit(ChildCategoriesLoaded(allItemCategories, category))
            addOffersCount(category, allItemCategories)
        }
    }

    fun onParentCategoryClicked(category: Category) {
        launchSafely {
            val clickedLevel: Int = category.level
            // Number of levels between the current one and the clicked parent
            val parentsToRemove: Int = currentLevel - clickedLevel
            // Example: at level 4 a click on a level-2 parent removes 2 levels, leaving
            // currentLevel at 2.
            currentLevel -= parentsToRemove

            // Level 1 has no parent to load, so the roots are shown. Deeper levels assume parentId
            // is set and show the siblings under their parent with an "All" entry.
            if (clickedLevel == 1) showRootCategories(parentsToRemove, category) else {
                launchSafely(
                    block = {
                        val parentCategory = categoriesRepository.getCategory(category.parentId!!)
                        val categories = categoriesRepository.getSiblingCategories(category)
                        markSelectedCategory(categories, parentCategory)

                        val idx = categories.indexOf(category)
                        val allItemCategories = addPrefixAllItem(parentCategory, categories)
                        viewEvents.emit(SiblingCategoriesLoaded(allItemCategories, parentsToRemove, idx))

                        addOffersCount(parentCategory, allItemCategories)
                    }
                )
            }
        }
    }
}
