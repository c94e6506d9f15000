package app.feed

import app.categories.data.CategoriesStore
import app.core.livedata.SingleEventLiveData
import app.category.Category
import kotlinx.coroutines.CoroutineDispatcher
import app.preferences.PreferencesStore
import app.promo.BookmarkInteractor
import app.user.UserSession
import analytics2.AdEventSink
import ch.ricardo.shared.data.models.response.search.Article
import app.base.compose.BaseViewModel
import app.ranges.ScrollState
import ch.ricardo.ui.cockpit.savedArticles.OfferStatusFilter as ArticleFilter
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext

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
    val analyticsManager: AdEventSink,
    private val bookmarkInteractor: BookmarkInteractor,
    private val categoriesRepository: CategoriesStore,
    internal val userSessionManager: UserSession
) : BaseViewModel(dispatcher) {

    /** The list's scroll position, kept while the screen's view is gone. */
    var gridSize = ScrollState(0, 0)

    /** The lists and states the screen shows; the latest is replayed to a new view. */
    val displayEvents = MutableSharedFlow<FeedDisplayEvent>(replay = 1, extraBufferCapacity = 16)
    private val _events get() = displayEvents

    
    val pendingActions = arrayListOf<ScrollState>()

    var articles: List<ArticleListItem> = emptyList()

    val navigationEvents = SingleEventLiveData<FeedNavigationEvent>()

    override fun onStart() {
        launchSafely(::handleError) { reloadCategories(forceScrollToTop = true) }
    }

    
    var categories: List<Category> = emptyList()

    
    var filter: ArticleFilter = ArticleFilter.ALL

    /**
     * Updates category chips with saved categories ordered by item count.
     */
    private suspend fun reloadCategories(forceScrollToTop: Boolean = false) {
        val newList = articles.filterNot { it is CategoryChips }.toMutableList()

        val matchingItems = articles.filterIsInstance<ArticleItem>()
        // With no ArticleItem, or all of them in one category, return before touching categories
        // or articles, so no chips are inserted.
        if (matchingItems.map { it.article.categoryId }
                .distinct().size <= 1) return

        // currently selected categories
        val categories = categories.filter { it.isSelected }

        val matchingCategoryIds = matchingItems.map { it.article.categoryId }
        val itemCount = matchingCategoryIds
            .groupingBy { it }
            .eachCount()

        // Sort before distinct, because distinct keeps the first occurrence of each id in the
        // sorted order.
        val matchingItemsOrdered = matchingCategoryIds
            .sortedWith(IndexComparator(itemCount))
            .distinct()

        // Each id maps to its rank, e.g. ["b", "a"] gives b=0, a=1.
        val matchingItemPositions = matchingItemsOrdered
            .withIndex()
            .associate { it.value to it.index }

        var wrappedCategories = categoriesRepository.saveCategories(matchingItemsOrdered)
            .sortedWith(CategoryPositionComparator(matchingItemPositions))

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
        _events.tryEmit(
            CategoryChipsFetched(
                updatedSavedArticleItems = newList,
                forceScrollToTop = forceScrollToTop,
                disableToolbarScrolling = hasPendingFooter()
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
                    val article = item.article.copy(onWishlist = onWishlist)
                    newList.add(when (item) {
                        is Active -> Active(article)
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
        _events.tryEmit(
            SavedArticlesFetched(
                savedArticleItems = newList,
                disableToolbarScrolling = hasPendingFooter()
            )
        )
    }

    /**
     * Applies the category filter to the article list.
     */
    fun applyFilters() {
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
            ArticleFilter.ENDED -> articles.filter { it !is Active }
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

        _events.tryEmit(
            FiltersApplied(
                filteredSavedArticleItems = articles,
                disableToolbarScrolling = hasPendingFooter()
            )
        )
    }

    /**
     * Loads the saved articles (active first, then the unsold and the sold ones), then the category chips, and applies
     * the filters that are set.
     */
    suspend fun loadSavedArticles(forceScrollToTop: Boolean) {
        _events.tryEmit(Loading)
        val saved = bookmarkInteractor.getBookmarkedArticles()
        articles = withContext(defaultDispatcher) { SortedListBuilder(saved, this@FeedViewModel).build() }
        _events.tryEmit(SavedArticlesFetched(savedArticleItems = articles, disableToolbarScrolling = hasPendingFooter()))
        reloadCategories(forceScrollToTop)
        // No chips (one category or none left): no category selection applies.
        if (articles.none { it is CategoryChips }) categories = emptyList()
        if (filter != ArticleFilter.ALL || categories.any { it.isSelected }) {
            if (articles.hasArticleItems()) applyFilters()
        }
    }

    /** Saves or unsaves the article, and shows the list without it once it is unsaved. */
    suspend fun onBookmarkClicked(article: Article) {
        if (article.onWishlist) {
            if (bookmarkInteractor.deleteArticle(article.articleId)) loadSavedArticles(forceScrollToTop = false)
        } else if (bookmarkInteractor.saveArticle(article.articleId, article.categoryId, article.bidPrice, article.buynowPrice)) {
            updateArticleFlag(article.articleId, true)
        }
    }

    /** Hands each list the view model sends to [show], with whether to pin the toolbar and to scroll to the top. */
    suspend fun collectWhileStarted(show: (List<ArticleListItem>, Boolean, Boolean) -> Unit) {
        displayEvents.collect { event ->
            when (event) {
                is SavedArticlesFetched -> show(event.savedArticleItems, event.disableToolbarScrolling, false)
                is CategoryChipsFetched -> show(event.updatedSavedArticleItems, event.disableToolbarScrolling, event.forceScrollToTop)
                is FiltersApplied -> show(event.filteredSavedArticleItems, event.disableToolbarScrolling, false)
                else -> Unit
            }
        }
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
