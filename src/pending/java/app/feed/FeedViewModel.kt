package app.feed

import app.banner.ConsumerLambda
import app.categories.data.CategoriesStore
import app.core.livedata.SingleEventLiveData
import app.category.Category
import kotlinx.coroutines.CoroutineDispatcher
import app.preferences.PreferencesStore
import app.promo.BookmarkInteractor
import app.user.UserSession
import analytics2.AdEventSink
import ch.ricardo.shared.data.models.response.search.Article
import ui.base.DisplayModeViewModel

/**
 * View model for feed screens.
 *
 * @property articles The [Article] to be displayed.
 * @property filter The [ArticleFilter] to be applied.
 * @property categories The [Category] items that contains if it's selected or not.
 */
class FeedViewModel(
    dispatcher: CoroutineDispatcher,
    preferencesManager: PreferencesStore,
    private val defaultDispatcher: CoroutineDispatcher,
    private val analyticsManager: AdEventSink,
    private val bookmarkInteractor: BookmarkInteractor,
    private val categoriesRepository: CategoriesStore,
    private val userSessionManager: UserSession
) : DisplayModeViewModel<FeedDisplayEvent>(dispatcher, preferencesManager) {
    
    val pendingActions = mutableListOf<BookmarkAction>()

    var articles: List<ArticleListItem> = emptyList()

    val navigationEvents = SingleEventLiveData<FeedNavigationEvent>()

    override fun onStart() {
        launchWithHandler(
            ConsumerLambda(this, 3),
            request = { reloadCategories(forceScrollToTop = true) }
        )
    }

    
    var categories: List<Category> = emptyList()

    
    var filter: ArticleFilter = ArticleFilter.ALL

    /**
     * Updates category chips with saved categories ordered by item count.
     */
    private suspend fun reloadCategories(forceScrollToTop: Boolean = false) {
        val newList = articles.toMutableList()

        val matchingItems = articles.filterIsInstance<ArticleItem>()
        // With no ArticleItem, or all of them in one category, return before touching categories
        // or articles, so no chips are inserted.
        if (matchingItems.map { it.article.categoryId }
                .distinct().size <= 1) return

        // currently selected categories
        val categories = categories.filter { it.isSelected }

        val matchingItemsDepuplicated = matchingItems.map { it.article.categoryId }
        val itemCount = matchingItemsDepuplicated
            .groupingBy { it }
            .eachCount()

        // Sort before distinct, because distinct keeps the first occurrence of each id in the
        // sorted order.
        val matchingItemsOrdered = matchingItemsDepuplicated
            .sortedWith(IndexComparator(itemCount))
            .distinct()

        // Each id maps to its rank, e.g. ["b", "a"] gives b=0, a=1.
        val matchingItemPositions = matchingItemsOrdered
            .withIndex()
            .associate { it.value to it.index }

        var wrappedCategories = categoriesRepository.saveCategories(matchingItemsOrdered)
            .sortedWith(ArticlePositionComparator(matchingItemPositions))

        // restore the selection of the previously selected categories
        if (categories.isNotEmpty()) {
            // wrappedCategories now points at this list, so the in-place edits below are what gets
            // stored. Only isSelected is carried over, and selected ids missing from the new list
            // are dropped.
            val updatedCategories = wrappedCategories.toMutableList()
            wrappedCategories = updatedCategories
            categories.forEach { category ->
                val index = updatedCategories.indexOfFirst { item -> item.id == category.id }
                if (index != -1) {
                    updatedCategories[index] = updatedCategories[index].copy(isSelected = category.isSelected)
                }
            }
        }

        this.categories = wrappedCategories

        // Index 1 is always valid here: the early return leaves at least two ArticleItem entries,
        // so newList has two or more items.
        newList.add(1, CategoryChips(wrappedCategories))

        this.articles = newList
        _events.postEvent(
            CategoryChipsFetched(
                newList = newList,
                scrollToTop = forceScrollToTop,
                showMoreButton = hasPendingFooter()
            )
        )
    }

    /**
     * Updates wishlist status.
     */
    private fun updateArticleFlag(id: String, onWishlist: Boolean) {
        val newList = mutableListOf<ArticleListItem>()

        articles.forEach { item ->
            if (item is ArticleItem && item.article.articleId == id) {
                // An unchanged flag keeps the same item instance.
                if (item.article.onWishlist != onWishlist) {
                    val article = item.article.withOnWishlist(onWishlist)
                    newList.add(when (item) {
                        is ActiveArticleItem -> ActiveArticleItem(article)
                        is Sold -> Sold(article)
                        is Unsold -> Unsold(article)
                        else -> return@forEach
                    })
                } else {
                    newList.add(item)
                }
            } else {
                newList.add(item)
            }
        }

        articles = newList
        _events.postEvent(
            SavedArticlesFetched(
                newList = newList,
                showMoreButton = hasPendingFooter()
            )
        )
    }

    /**
     * Applies the category filter to the article list.
     */
    private fun applyFilters() {
        // This local shadows the property, so the stored list stays unfiltered and
        // hasPendingFooter still reads the full list.
        var articles = articles

        val selectedCategories = categories.filter { it.isSelected }.map { it.id }

        // An empty selection means no category filter. Non-article rows such as headers and chips
        // always pass.
        if (selectedCategories.isNotEmpty()) {
            articles = articles.filter { item ->
                when (item) {
                    is ArticleItem -> selectedCategories.contains(item.article.categoryId)
                    else -> true
                }
            }
        }

        // ACTIVE drops Sold and Unsold rows with their headers. ENDED drops only ActiveArticleItem
        // rows.
        articles = when (filter) {
            ArticleFilter.ALL -> articles
            ArticleFilter.ACTIVE -> articles.filter { item ->
                item !is Sold && item !is Unsold && item !is SoldHeader && item !is UnsoldHeader
            }
            ArticleFilter.ENDED -> articles.filter { it !is ActiveArticleItem }
        }

        if (!articles.hasArticleItems()) {
            // Drop both section headers, then add a NoResult with withFilter=true, which
            // hasPendingFooter ignores.
            articles = articles.filterNot { it !is ListHeader && it !is CategoryChips && (it is SoldHeader || it is UnsoldHeader) }
            articles = articles + NoResult(withFilter = true)
        } else if (!articles.hasGroupItems() && !articles.hasMarkedItems()) {
            // Drop the header of each section that has no rows left: SoldHeader pairs with Sold,
            // UnsoldHeader with Unsold.
            articles = articles.filter { it !is SoldHeader && it !is UnsoldHeader }
        } else if (!articles.hasMarkedItems()) {
            articles = articles.filter { it !is UnsoldHeader }
        } else if (!articles.hasGroupItems()) {
            articles = articles.filter { it !is SoldHeader }
        }

        _events.postEvent(
            FiltersApplied(
                newList = articles,
                showMoreButton = hasPendingFooter()
            )
        )
    }

    /**
     * Checks if the article list has a "Show more" button.
     */
    private fun hasPendingFooter() = articles.any { item ->
        item is NoResult && !item.withFilter
    }

    /**
     * Checks if the list contains any instance of [ArticleItem].
     */
    private fun List<ArticleListItem>.hasArticleItems() = any { item -> item is ArticleItem }

    /**
     * Checks if the list contains any instance of [Sold].
     */
    private fun List<ArticleListItem>.hasGroupItems() = any { item -> item is Sold }

    /**
     * Checks if the list contains any instance of [Unsold].
     */
    private fun List<ArticleListItem>.hasMarkedItems() = any { item -> item is Unsold }
}
