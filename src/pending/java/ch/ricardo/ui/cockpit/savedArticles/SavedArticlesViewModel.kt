/*
 * Builds the saved-articles list for the cockpit and filters it by category and offer status.
 * fetchSavedArticles loads bookmarked articles, sorts them into active, unsold and WelteRenItem
 * sections under headers and stores them in listItems. fetchCategories then adds a CategoryItem
 * made from CategoriesRepository data. applyFilters builds a filtered copy from listItems,
 * categories and offerStatusFilter without changing listItems, so any filter change is applied to
 * the full list again.
 */
package ch.ricardo.ui.cockpit.savedArticles

import ch.ricardo.data.models.response.categories.Category
import ch.ricardo.data.models.response.search.Article
import q5.SavedItem
import v5.AnalyticsManager
import v5.BookmarkInteractor
import v5.TrackingCategory
import v5.TrackingEvent
import v5.TrackingScreen
import v5.TrackingSource
import v5.TrackingType
import n2.CategoriesRepository
import preferences.PreferencesManager
import f.isEnded
import g2.BaseViewModel
import q3.parseDate
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import t5.EventLiveData
import s4.ActiveArticleItem
import s4.ArticleListItem
import s4.CategoryItem
import s4.FooterItem
import s4.ListHeader
import s4.ListLoaded
import s4.ListUpdated
import s4.LoadingDone
import s4.LoadingStarted
import s4.SavedArticlesEvent
import s4.SavedListFetched
import s4.SavedListItem
import s4.WelteRenItem
import s4.SoldHeader
import s4.UnsoldArticleItem
import s4.UnsoldHeader
import java.util.ArrayList

class SavedArticlesViewModel(
	dispatcher: CoroutineDispatcher,
	preferencesManager: PreferencesManager,
	private val defaultDispatcher: CoroutineDispatcher,
	private val analyticsManager: AnalyticsManager,
	private val bookmarkInteractor: BookmarkInteractor,
	private val categoriesRepository: CategoriesRepository,
) : BaseViewModel(dispatcher, preferencesManager) {
	var savedItems: List<SavedItem> = ArrayList()

	/**
	 * Unfiltered list from the last fetch, plus the CategoryItem when one was added; applyFilters
	 * reads it but never writes it.
	 */
	var listItems: List<SavedListItem> = listOf()

	/**
	 * Carries the user's category selection through isSelected; fetchCategories rebuilds it and
	 * keeps selections whose ids are still present.
	 */
	var categories: List<Category> = listOf()

	/**
	 * Read by applyFilters and, after each fetch, to decide whether filters must be reapplied.
	 */
	var offerStatusFilter = OfferStatusFilter.ALL

	val events = EventLiveData<SavedArticlesEvent>()

	override fun refresh() {
		fetchSavedArticles(true)
	}

	// Orders the categories of the saved articles by their number of articles and inserts them as the second list item.
	suspend fun fetchCategories(forceScrollToTop: Boolean) {
		val updatedItems = listItems.toMutableList()

		val categoryIds = listItems.filterIsInstance<ArticleListItem>().map { it.article.categoryId }

		// With zero or one distinct category there is nothing to choose, so no CategoryItem is
		// added and categories keeps its old value.
		if (categoryIds.distinct().size <= 1) {
			return
		}

		val selectedCategories = categories.filter { it.isSelected }

		val idCounts = categoryIds.groupingBy { it }.eachCount()

		// Sorts ascending by count, then keeps the first occurrence of each id: ids [5,7,5,9,5,7]
		// give counts 5→3, 7→2, 9→1 and order [9,7,5].
		val sortedIds = categoryIds.sortedWith(compareBy(idCounts::get)).distinct()

		val positions =
			sortedIds.withIndex().associate {
				it.value to it.index
			}

		var sortedCategories =
			categoriesRepository.getCategories(sortedIds).sortedWith(compareBy { positions[it.id] })

		// Copies isSelected from the previous list by id; selected categories absent from the new
		// result are dropped.
		if (selectedCategories.isNotEmpty()) {
			sortedCategories =
				sortedCategories.toMutableList().apply {
					for (selectedCategory in selectedCategories) {
						val currentCat = indexOfFirst { it.id == selectedCategory.id }

						if (currentCat != -1) {
							this[currentCat] = this[currentCat].copy(isSelected = selectedCategory.isSelected)
						}
					}
				}
		}

		categories = sortedCategories

		// Index 1 always exists here: two distinct category ids mean at least two article items,
		// so ListHeader sits at index 0.
		updatedItems.add(1, CategoryItem(sortedCategories))

		listItems = updatedItems

		viewState.j(SavedListFetched(updatedItems, forceScrollToTop, hasNoSavedArticles()))
	}

	fun applyFilters() {
		var filteredList = listItems

		val selectedCategoryIds = categories.filter { it.isSelected }.map { it.id }

		// Only ArticleListItem entries are filtered by category; headers and other items stay.
		if (selectedCategoryIds.isNotEmpty()) {
			filteredList =
				filteredList.filter { item ->
					!(item is ArticleListItem && item.article.categoryId !in selectedCategoryIds)
				}
		}

		filteredList =
			when (offerStatusFilter) {
				// Drops ended articles (WelteRenItem, UnsoldArticleItem) and their section
				// headers, leaving ListHeader and active items.
				OfferStatusFilter.ACTIVE ->
					filteredList.filter { item ->
						item !is WelteRenItem &&
							item !is UnsoldArticleItem &&
							item !is SoldHeader &&
							item !is UnsoldHeader
					}

				// ListHeader and the ended-section headers remain; the checks below remove headers
				// left without items.
				OfferStatusFilter.ENDED -> filteredList.filter { item -> item !is ActiveArticleItem }

				OfferStatusFilter.ALL -> filteredList
			}

		// Section headers without articles below them are removed.
		if (!hasArticles(filteredList)) {
			filteredList =
				filteredList
					.filter { element ->
						!(element !is ListHeader && element !is CategoryItem && (element is SoldHeader || element is UnsoldHeader))
					}.toMutableList()
					.apply { add(FooterItem(emptyResults = true)) }
					.toList()
		} else if (!hasDaldeVio(filteredList) && !hasUnsoldArticles(filteredList)) {
			filteredList =
				filteredList.filter { item ->
					item !is SoldHeader && item !is UnsoldHeader
				}
		} else if (!hasUnsoldArticles(filteredList)) {
			filteredList =
				filteredList.filter { item ->
					item !is UnsoldHeader
				}
		} else if (!hasDaldeVio(filteredList)) {
			filteredList =
				filteredList.filter { item ->
					item !is SoldHeader
				}
		}

		// The filtered list goes only to viewState.j; listItems keeps the unfiltered data.
		viewState.j(ListUpdated(filteredList, hasNoSavedArticles()))
	}

	fun fetchSavedArticles(forceScrollToTop: Boolean) {
		// On failure LoadingDone is passed to viewState.j before handleError, so loading state
		// ends even on errors.
		launchFetch(
			{
				viewState.j(LoadingDone)
				handleError(it)
			},
		) {
			viewState.j(LoadingStarted)

			// Sorting by parsed end date first keeps every section below in end-date order.
			val articles = bookmarkInteractor.getSavedArticles().sortedBy { parseDate(it.endDate) }

			listItems =
				withContext(defaultDispatcher) {
					val newItems = mutableListOf<SavedListItem>()

					val activeArticles = mutableListOf<SavedListItem>()
					val unsoldArticles = mutableListOf<SavedListItem>()
					val daldeVio = mutableListOf<SavedListItem>()

					for (article in articles) {
						when {
							// Ended articles with at least one bid go to the WelteRenItem section;
							// ended ones with none count as unsold.
							article.isEnded() && article.bidsCount > 0 -> daldeVio.add(WelteRenItem(article))
							article.isEnded() -> unsoldArticles.add(UnsoldArticleItem(article))
							else -> activeArticles.add(ActiveArticleItem(article))
						}
					}

					if (activeArticles.isNotEmpty() || unsoldArticles.isNotEmpty() || daldeVio.isNotEmpty()) {
						newItems.add(ListHeader)
					}

					if (activeArticles.isNotEmpty()) {
						newItems.addAll(activeArticles)
					}

					if (unsoldArticles.isNotEmpty()) {
						newItems.add(UnsoldHeader)
						newItems.addAll(unsoldArticles)
					}

					if (daldeVio.isNotEmpty()) {
						newItems.add(SoldHeader)
						newItems.addAll(daldeVio)
					}

					// No saved articles yields the single FooterItem that hasNoSavedArticles looks
					// for.
					newItems.ifEmpty {
						listOf(FooterItem())
					}
				}

			viewState.j(ListLoaded(listItems, hasNoSavedArticles()))

			// Must run after listItems is assigned, since fetchCategories reads it and inserts the
			// CategoryItem.
			fetchCategories(forceScrollToTop)

			// Filters are reapplied only when some filter is active and there are article items to
			// filter.
			if (offerStatusFilter != OfferStatusFilter.ALL || categories.any { it.isSelected }) {
				if (hasArticles(listItems)) {
					applyFilters()
				}
			}
		}
	}

	fun onBookmarkClicked(article: Article) {
		launchFetch {
			// Reloads only when toggleBookmark returns true, passing false so SavedListFetched
			// carries no forced scroll.
			if (bookmarkInteractor.toggleBookmark(article.id)) {
				fetchSavedArticles(false)
			}
		}
	}

	fun hasArticles(filteredList: List<SavedListItem>) = filteredList.any { it is ArticleListItem }

	/**
	 * Looks at listItems, not a filtered list, so the emptyResults footer added by applyFilters
	 * never makes it true.
	 */
	fun hasNoSavedArticles() = listItems.any { it is FooterItem && !it.emptyResults }

	fun hasDaldeVio(filteredList: List<SavedListItem>) = filteredList.any { it is WelteRenItem }

	fun hasUnsoldArticles(filteredList: List<SavedListItem>) = filteredList.isNotEmpty() && filteredList.any { it is UnsoldArticleItem }

	/**
	 * Every event is tracked as an interaction on the SavedArticles screen under the Cockpit
	 * category; only the event varies.
	 */
	fun trackEvent(event: TrackingEvent) {
		analyticsManager.trackEvent(
			TrackingType.Interaction,
			event,
			TrackingScreen.SavedArticles,
			TrackingCategory.Cockpit,
			TrackingSource.SavedArticles,
		)
	}
}
