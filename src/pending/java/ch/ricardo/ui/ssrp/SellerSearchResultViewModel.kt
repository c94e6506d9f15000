/*
 * Adapts the shared search-result view model to searches scoped to one seller. It reports its own
 * screen view and tracks save and remove actions. It builds the result list with an optional
 * seller header ahead of the articles. Header and tracking read sellerState(), which
 * executeSaveSeller also changes, and the nickname comes from searchParams().
 */
package ch.ricardo.ui.ssrp

import ch.ricardo.data.models.response.search.SearchResult
import ch.ricardo.ui.searchResult.SearchResultViewModel
import ch.ricardo.util.managers.displayModeName

import mappers.toListItem

import kotlinx.coroutines.CoroutineDispatcher

import listitems.HeaderItem
import listitems.ListItem
import listitems.NoResultItem

import tracking.AnalyticsManager
import analytics2.AppsFlyerManager
import app.promo.BookmarkInteractor
import tracking.TrackingAction
import tracking.TrackingAttribute
import tracking.TrackingCategory
import tracking.TrackingEvent
import tracking.TrackingLabel
import tracking.TrackingType

import search.RecentSearchesRepository
import search.SearchInteractor
import categories.CategoriesRepository
import preferences.PreferencesManager
import session.UserSessionManager
import remoteconfig.RemoteConfigManager
import beagle.BeagleNativeManager

/**
 * Passes every collaborator through to the base constructor in its expected order. Only
 * bookmarkInteractor is kept as a public property, so the save-seller extension can reach it.
 */
class SellerSearchResultViewModel(
    dispatcher: CoroutineDispatcher,
    val bookmarkInteractor: BookmarkInteractor,
    recentSearchesRepository: RecentSearchesRepository,
    categoriesRepository: CategoriesRepository,
    searchInteractor: SearchInteractor,
    analyticsManager: AnalyticsManager,
    preferencesManager: PreferencesManager,
    userSessionManager: UserSessionManager,
    remoteConfigManager: RemoteConfigManager,
    beagleNativeManager: BeagleNativeManager,
    appsFlyerManager: AppsFlyerManager
) : SearchResultViewModel(
    dispatcher,
    searchInteractor,
    recentSearchesRepository,
    categoriesRepository,
    beagleNativeManager,
    remoteConfigManager,
    bookmarkInteractor,
    userSessionManager,
    analyticsManager,
    preferencesManager,
    appsFlyerManager
) {

    // region LifeCycle
    override fun trackScreenView() {
        // Records a ScreenView whose PageType attribute is the fixed value Shops.
        analyticsManager.trackEvent(
            TrackingType.ScreenView,
            TrackingEvent.SellerSearchResultViewed,
            TrackingCategory.SellerSearchResult,
            TrackingAction.ScreenView,
            TrackingLabel.SellerSearch,
            extraAttributes = mapOf(
                TrackingAttribute.PageType to "Shops"
            )
        )
    }
    // endregion

    // region Properties
    fun getSellerNicknameOrEmpty(): String = searchParams().sellerNickname ?: ""
    // endregion

    // region Track
    fun trackSellerEvent(event: TrackingEvent) {
        // executeSaveSeller calls this with SellerSaved or SellerRemoved after updating isSaved.
        // The label and display mode are read at call time.
        analyticsManager.trackEvent(
            TrackingType.Event,
            event,
            TrackingCategory.SavedSeller,
            TrackingAction.SaveSeller,
            TrackingLabel.SellerSearch,
            extraAttributes = mapOf(
                TrackingAttribute.SellerLabel to sellerState().trackingLabel,
                TrackingAttribute.DisplayMode to displayMode().displayModeName()
            )
        )
    }
    // endregion

    // region Overrides
    override suspend fun addHeaderToSearchResults(result: SearchResult, sourceId: String): List<ListItem> {
        // The list comes out as an optional header, then either one NoResultItem or the sorted
        // articles.
        val items = mutableListOf<ListItem>()

        // Add a header only if we can display a seller nickname
        if (getSellerNicknameOrEmpty().isNotEmpty()) {
            // showDeleteBanner follows the saved flag. sellerInfo is null when the result carries
            // no seller info.
            val headerSection = HeaderItem(
                totalAvailable = result.totalCount,
                titleResId = sellerState().titleResId,
                sourceId = sourceId,
                sellerNickame = getSellerNicknameOrEmpty(),
                showDeleteBanner = sellerState().isSaved,
                sellerInfo = result.sellerInfo?.details
            )

            items.add(headerSection)
        }

        val articles = result.articles.map { article -> article.toListItem() }.toMutableList()

        if (articles.isEmpty()) {
            items.add(NoResultItem())
        } else {
            // Sorting and impressions run only when there are articles. Impressions receive the
            // whole list, header included.
            sortArticles(articles)
            items.addAll(articles)
            triggerGAMImpressions(items)
        }

        return items
    }
    // endregion
}
