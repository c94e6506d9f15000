/*
 * Holds the home screen's state and turns user actions into events for the screen. Loaded
 * responses are cached in mutable fields, and the rendered content lives in stateHolder. One-off
 * requests go out on two buffered flows: articleRequests for navigation and uiEvents for screen
 * events. A bookmark tap checks the session and calls the bookmark interactor, then
 * updateArticleBookmark rewrites every cached list holding that article and emits one
 * RefreshSections. Banner taps and dismissals record analytics and then clear the banner from
 * stateHolder.
 */
package home.events

import app.article2.ArticleModel
import app.base.compose.BaseViewModel
import app.base.compose.ViewEvent
import app.base.compose.launchWithDefaultHandler
import ch.ricardo.categories.data.response.RecommendedCategory
import ch.ricardo.data.models.response.home.InfoMessage
import ch.ricardo.data.models.response.home.NearbyArticles
import ch.ricardo.data.models.response.home.RecommendedArticlesResponse
import ch.ricardo.data.models.response.home.SpecialListing
import ch.ricardo.data.models.response.marketing.MarketingCampaignResponse
import ch.ricardo.shared.data.models.response.search.Article
import ch.ricardo.shared.data.search.SearchFilters
import kotlinx.coroutines.CoroutineDispatcher
import app.preferences.PreferencesStore
import app.promo.BookmarkInteractor
import app.promo.HomeBannerResolver
import app.ui.overlay.ViewState
import app.user.UserSession
import analytics.AnalyticsCallback
import analytics2.BeagleNativeManager
import auth.session.SessionDomain
import mapper.ArticleMapper
import ui.user.address.Requirement
import ui.user.address.RequirementFactory
import homedata.HomeRepository
import marketing.MarketingRepository
import java.time.ZonedDateTime
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import analytics2.SurveyHandler

class HomeViewModel(
    dispatcher: CoroutineDispatcher,
    val userSessionManager: UserSession,
    private val sessionDomain: SessionDomain,
    val preferencesManager: PreferencesStore,
    private val bookmarkInteractor: BookmarkInteractor,
    val homeRepository: HomeRepository,
    val marketingRepository: MarketingRepository,
    val beagleNativeManager: BeagleNativeManager,
    val communicationManager: HomeBannerResolver,
    val homeAnalytics: AnalyticsCallback,
    val articleMapper: ArticleMapper,
    val updateAddressBannerPresenterFactory: RequirementFactory,
    val updateAddressRequirement: Requirement,
) : BaseViewModel(dispatcher) {

    /**
     * Neither flow replays, so an event emitted while nothing collects is lost. If more than 10
     * events wait on a slow collector, the oldest is dropped, so tryEmit never fails or suspends.
     */
    val articleRequests: MutableSharedFlow<NavigationEvent> = MutableSharedFlow(
        extraBufferCapacity = 10,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    var recommendedCategories: List<RecommendedCategory>? = null
    var marketingCampaign: MarketingCampaignResponse? = null
    var isFirstLoad = false
    private var isStarted = false
    var isDirty = false
    // Set while a restored screen shows the content it holds; the next view creation fetches again.
    var isRestoring = false
    var isPending = true
    // Set when an article of a section was opened.
    var articleClicked = false
    // Set once the visitor closed the banner; the screen then no longer records it as shown.
    var bannerDismissed = false
    // The teaser's view is tracked once per appearance: cleared when tracked, set again when it scrolls out of view.
    var teaserTrackingEnabled = true
    var currentText = ""
    var personalizationEnabled = false
    var nearbyZipCode = ""

    /**
     * These are the cached responses; updateArticleBookmark replaces them with copies that carry
     * the new wishlist flag.
     */
    var infoMessage: InfoMessage? = null
    var topSpecialListing: SpecialListing? = null
    var bottomSpecialListing: SpecialListing? = null
    var nearbyArticles: NearbyArticles? = null
    var recommendedArticles: List<RecommendedArticlesResponse>? = null

    val uiEvents: MutableSharedFlow<HomeEvent> = MutableSharedFlow(
        extraBufferCapacity = 10,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Starts with a default HomeContentState; changes go through update, which applies each copy
     * atomically against the current value.
     */
    val stateHolder = MutableStateFlow<ViewState<HomeConstants, HomeContentState, ViewEvent>>(
        ViewState(
            content = HomeContentState()
        )
    )

    /**
     * Read fresh on each access, so a value taken before an update goes stale.
     */
    val contentState get() = stateHolder.value.content

    /**
     * Called for actions that need a signed-in user: the action is handed to the login navigation
     * event instead of being run.
     */
    override fun onBlocked(callback: suspend () -> Unit) {
        articleRequests.tryEmit(NavigateToLogin(callback))
    }

    // Returns null when no article's wishlist state changed.
    private fun replaceArticleBookmark(
        articles: List<Article>,
        articleId: String,
        onWishlist: Boolean
    ): List<Article>? {
        // Every entry with the id and a different flag is flipped. For example, [A false, B true]
        // with (A, true) gives [A true, B true], while (B, true) gives null, as does an empty
        // list.
        var articleExist = false
        val updated = articles.mapIndexed { index, article ->
            if (article.articleId == articleId && article.onWishlist != onWishlist) {
                articleExist = true
                article.copy(onWishlist = onWishlist)
            } else {
                article
            }
        }

        return if (articleExist) updated else null
    }

    // Runs the block for a signed-in user; otherwise it goes to onBlocked, which asks for the login first.
    private suspend fun runWithUserSession(session: UserSession, block: suspend () -> Unit) {
        // Any result other than true sends the block to onBlocked.
        if (session.isLoggedIn() == true) block() else onBlocked(block)
    }

    fun searchByArticleId(articleId: String) {
        // The article id is sent as a plain search query with default filters.
        articleRequests.tryEmit(NavigateToSearchResult(
            query = articleId, searchFilters = SearchFilters()
        ))
    }

    fun onArticleBookmarkClicked(article: ArticleModel) {
        // Runs in a coroutine with the base class's default handler; errors inside the block are
        // also caught below and passed to handleError.
        launchWithDefaultHandler {
            runWithUserSession(userSessionManager) {
                try {

                    // Analytics is recorded before the request, so taps are counted even when
                    // saving or deleting fails.
                    homeAnalytics.onWatchlistToggled(article)

                    // The model's current flag picks the action: an article already on the
                    // wishlist is removed. Cached lists change only when the interactor reports
                    // success.
                    if (article.onWishlist) {
                        val deleted = bookmarkInteractor.deleteArticle(article.id)
                        if (deleted) {
                            updateArticleBookmark(article.id, false)
                        }
                    } else {
                        val added =
                            bookmarkInteractor.saveArticle(
                                articleId = article.id,
                                categoryId = article.categoryId,
                                bidPrice = article.bidPrice,
                                buyNowPrice = article.buyNowPrice
                            )
                        if (added) {
                            updateArticleBookmark(article.id, true)
                        }
                    }

                } catch (ex: Throwable) {
                    handleError(ex)
                }
            }
        }
    }

    fun onBannerDismissed() {
        // With no banner there is nothing to dismiss and no analytics event.
        val banner = contentState.banner ?: return
        bannerDismissed = true
        homeAnalytics.onSurveyIgnored()
        stateHolder.update { state -> state.copy(content = state.content.copy(banner = null)) }
    }

    // A survey banner opens its survey and counts it as taken; the AI banner opens the AI assistant.
    fun onBannerCtaClicked() {
        val banner = contentState.banner ?: return
        homeAnalytics.onSurveyTapped()
        // Any result other than a SurveyHandler leads to the AI assistant.
        when (val manager = communicationManager.getManagerFor(banner.type)) {
            is SurveyHandler -> {
                manager.markSurveyTaken()
                articleRequests.tryEmit(NavigateToBrowser(manager.getSurveyUrl()))
            }
            else -> articleRequests.tryEmit(NavigateToRicardoAI)
        }
        // Cleared in both branches, so the banner is gone after its call to action.
        stateHolder.update { state -> state.copy(content = state.content.copy(banner = null)) }
    }

    fun dismissStoreDialog() {
        val storeDialog = preferencesManager.getBoolean("showStoreDialog")

        // Shows the dialog at most once per true flag: the flag is cleared and the time is
        // recorded before ShowStoreDialog is emitted.
        if (storeDialog) {
            // Stored as ZonedDateTime's ISO-style text, including offset and zone.
            val timeStamp = ZonedDateTime.now().toString()
            preferencesManager.putString("showStoreDialogLastAppearanceDate", timeStamp)
            preferencesManager.putBoolean("showStoreDialog", false)

            uiEvents.tryEmit(ShowStoreDialog)
        }
    }

    fun updateArticleBookmark(articleId: String, onWishlist: Boolean) {
        // Collects one section per cached list that held the article, so a single RefreshSections
        // covers all of them.
        val changedSections = mutableListOf<HomeSection>()

        nearbyArticles?.let { nearbyArticles ->
            val updated = replaceArticleBookmark(nearbyArticles.articles, articleId, onWishlist)
            // A non-null result always has the input's size, so this skips only when nothing
            // changed.
            if (!updated.isNullOrEmpty()) {
                this.nearbyArticles = nearbyArticles.copy(
                    articles = updated
                )
                val articlesModels = updated.map { articleMapper.map(it) }
                // Wrapped in an ArrayList for NearbySection.
                changedSections.add(NearbySection(ArrayList(articlesModels)))
            }
        }

        topSpecialListing?.let { trendingArticles ->
            val updated = replaceArticleBookmark(trendingArticles.articles, articleId, onWishlist)
            if (!updated.isNullOrEmpty()) {
                this.topSpecialListing = trendingArticles.copy(
                    articles = updated
                )
                val articlesModels = updated.map { articleMapper.map(it) }
                changedSections.add(EndingSoonSection(articlesModels))
            }
        }

        bottomSpecialListing?.let { biddingUnderOneArticles ->
            val updated =
                replaceArticleBookmark(biddingUnderOneArticles.articles, articleId, onWishlist)
            if (!updated.isNullOrEmpty()) {
                bottomSpecialListing = biddingUnderOneArticles.copy(
                    articles = updated
                )
                val articlesModels = updated.map { articleMapper.map(it) }
                changedSections.add(StartingFromOneSection(articlesModels))
            }
        }

        recommendedArticles?.let { recommendedArticles ->
            val updated = recommendedArticles.mapIndexedNotNull { pos, response ->
                val updated = replaceArticleBookmark(response.articles, articleId, onWishlist)
                if (updated.isNullOrEmpty()) {
                    null
                } else {
                    // Writes the new articles into the existing response object in place;
                    // this.recommendedArticles still points at the list being mapped here.
                    this.recommendedArticles?.get(pos)?.articles = updated

                    val articleModels = updated.map { articleMapper.map(it) }

                    RecommendedArticlesSection(pos, articleModels)
                }
            }
            if (updated.isNotEmpty()) {
                changedSections.addAll(updated)
            }
            // Replaced by a new list holding the same, already updated, response objects.
            this.recommendedArticles = recommendedArticles.toMutableList()
        }



        // No event is sent when the article was in no cached list or already had the requested
        // flag.
        if (changedSections.isNotEmpty()) {
            uiEvents.tryEmit(
                RefreshSections(changedSections)
            )
        }
    }
}
