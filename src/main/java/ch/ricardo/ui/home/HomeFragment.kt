/*
 * Drives the home screen: it builds the view binding by looking up each required view of the home
 * layout, wires click, rating and touch handlers and six horizontal article lists in
 * onViewCreated, and turns user actions into analytics calls and navigation requests emitted on
 * HomeViewModel's flows. Screen state lives in HomeViewModel. The three category adapters are kept
 * in categoryAdapters so they outlive the view, and onDestroyView detaches every adapter from its
 * RecyclerView. Each view creation either fetches content or, when the view model is restoring,
 * redraws what it already holds. Activity-owned view models feed retry and wishlist events back
 * into the home view model.
 */
package ch.ricardo.ui.home

import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView

import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

import app.base.compose.BaseViewModel
import app.binding.ScrollContentBinding
import app.scope2.HasScope
import app.main.EventViewModel
import app.promo.BannerPrompt
import app.promo.BannerType
import app.wishlist.ArticleWishlistViewModel
import auth.session.SessionDomain
import ch.ricardo.util.ui.HorizontalArticlesAdapter
import ch.ricardo.util.ui.views.RatingView
import ch.ricardo.util.ui.views.infoMessage.InfoMessageView
import ch.ricardo.util.ui.views.inlineMessage.InlineMessageView
import ch.ricardo.util.ui.views.sections.SectionView
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.qxl.Client.R
import home.events.EndingSoonImpressionTracker
import home.events.ArticleClickHandler
import home.events.ArticleClickWithPosition
import home.events.ArticleDispatchLambda
import home.events.ArticleItemClick
import home.events.RecommendedImpressionTracker
import home.events.NearYouImpressionTracker
import home.events.FetchHomeContent
import home.events.FunctionObserver
import home.events.HomeActionCallbacks
import home.events.HomeClickListener
import home.events.HomeEventCallbacks
import home.events.HomeEventsCollector
import home.events.HomeFragmentClickListener
import home.events.HomeScreenWrapper
import home.events.HomeSectionUpdater
import home.events.HomeViewModel
import home.events.MarketingTeaserTouchListener
import home.events.NavigationRouter
import home.events.FromOneChfImpressionTracker
import home.events.ObserveNavigationJob
import home.events.ShowHomeContent
import home.events.ShowMarketingTeaserSuspend
import home.events.toHomeBanner
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import language.LanguageHolder
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.scope.Scope
import org.koin.androidx.scope.fragmentScope
import androidx.navigation.fragment.findNavController
import app.article2.ArticleModel
import app.base.compose.launchWithDefaultHandler
import ui.base.BindingBaseFragment
import ui.helpers.DrawableUtils
import analytics.AnalyticsEvent
import analytics.ArticleListType
import analytics.BrowseEvent
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import app.main.DefaultEvent
import app.navigation4.navigateFromDestination
import app.search.filter.ListingTag
import app.wishlist.OnArticleWishlistChanged
import ch.ricardo.categories.data.response.RecommendedCategory
import ch.ricardo.data.models.response.home.InfoMessage
import ch.ricardo.shared.data.search.SearchFilters
import home.events.HideRatingView
import home.events.NavigateToBrowser
import home.events.NavigateToProductDetails
import home.events.NavigateToSearchResult
import home.events.SendFeedbackMessage
import language.DefaultLanguage
import locationfilter.LocationRange
import java.time.ZonedDateTime

class HomeFragment : BindingBaseFragment<ScrollContentBinding>(), HasScope {
    /**
     * Koin scope bound to this fragment's lifecycle; the scope override exposes it so that
     * HasScope users resolve their dependencies from it.
     */
    private val koinScope: Scope by fragmentScope()
    override val scope: Scope get() = koinScope

    /**
     * Adapter for the near-you list in recyclerRow; being lateinit, it may be read only after
     * onViewCreated has assigned it, and each view creation replaces it with a new adapter.
     */
    lateinit var nearbyRecyclerAdapter: HorizontalArticlesAdapter
    /**
     * Adapter for gridList, the starting-from-one list, rebuilt on every onViewCreated.
     */
    lateinit var startingFromOneRecyclerAdapter: HorizontalArticlesAdapter
    /**
     * Adapter for listView, the ending-soon list, rebuilt on every onViewCreated.
     */
    lateinit var endingSoonRecyclerAdapter: HorizontalArticlesAdapter
    val trackerService = NavigationRouter
    /**
     * The NavController is looked up on first access and then kept; findNavController throws if
     * the fragment has no navigation host at that moment.
     */
    val lazyService by lazy { findNavController() }
    /**
     * Owned by the activity, so its events are shared with other screens of the same activity;
     * onViewCreated listens here for DefaultEvent to fetch home content again.
     */
    private val searchViewModel: EventViewModel by viewModel(
        ownerProducer = { requireActivity() }
    )

    /**
     * Resolved by Koin on first access; its items stream is used only to open the language dialog.
     */
    private val nearbyViewModel: LanguageHolder by inject()
    /**
     * Activity-owned like searchViewModel, so wishlist changes made on other screens reach this
     * fragment's observer.
     */
    private val favoritesViewModel: ArticleWishlistViewModel by viewModel(
        ownerProducer = { requireActivity() }
    )

    override fun isRootScreen() = true

    override fun getViewModel(): BaseViewModel = homeViewModel
    /**
     * Fragment-scoped view model holding the home state, analytics, preferences and the event
     * flows that every handler here uses.
     */
    val homeViewModel: HomeViewModel by viewModel()
    val configService: SessionDomain by inject()
    /**
     * Adapters for the three recommended-category lists, where index i serves recyclerViewAt(i);
     * the list outlives the view, so a later onViewCreated reattaches these adapters instead of
     * creating new ones.
     */
    val categoryAdapters = ArrayList<HorizontalArticlesAdapter>()

    /**
     * Every RecyclerView drops its adapter before the base class tears the view down; setting null
     * unregisters the RecyclerView from its adapter, so adapters the fragment keeps, above all
     * those in categoryAdapters, no longer reach the destroyed views. With a null binding nothing
     * is detached.
     */
    override fun onDestroyView() {
        val currentBinding = binding as ScrollContentBinding?
        if (currentBinding != null) {
            for (i in 0 until 3) {
                recyclerViewAt(currentBinding, i).adapter = null
            }
            currentBinding.recyclerRow.adapter = null
            currentBinding.listView.adapter = null
            currentBinding.gridList.adapter = null
        }
        super.onDestroyView()
    }

    /**
     * When the screen stops while a banner is shown that the user has not dismissed, show() runs
     * on the manager for that banner's type and the next banner is resolved from the current info
     * message and address requirement, so the state already holds it when the screen is seen
     * again.
     */
    override fun onStop() {
        super.onStop()

        with(getHomeViewModel()) {
            val content = contentState
            val hasBanner = content.banner
            if (hasBanner != null && bannerDismissed.not()) {

                // The manager is picked by the type of the banner currently in the content state.
                val manager = communicationManager.getManagerFor(hasBanner.type)

                manager.show()

                val banner = communicationManager.resolveBanner(
                    message = infoMessage,
                    updateAddressRequirement = updateAddressRequirement
                )

                // The state is replaced through copies that change only banner: a BannerPrompt
                // result is mapped with toHomeBanner, while any other result, null included,
                // leaves no banner.
                stateHolder.update {
                    it.copy(
                        content = it.content
                            .copy(
                                banner = (banner as? BannerPrompt)?.let {
                                    it.toHomeBanner
                                }
                            )
                    )
                }

                // The survey check uses the type of the banner that was shown, not the one just
                // resolved.
                if (hasBanner.type == BannerType.HATS) {
                    homeAnalytics.onSurveyViewed()
                }
            }
        }
    }

    /**
     * Wires the view each time it is created; every block reads binding through let, so a null
     * binding skips that block. Adapters are attached before content is fetched or restored at the
     * end, since updateCategoryItems returns early while categoryAdapters is still empty.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let {
            DrawableUtils.applyLightStatusBar(it)
        }

        // Both jobs run in the view's lifecycle scope, so they are cancelled when the view is
        // destroyed and started again with the next view.
        viewLifecycleOwner.lifecycleScope.launch { HomeEventsCollector(this@HomeFragment).collectEvents() }

        viewLifecycleOwner.lifecycleScope.launch { ObserveNavigationJob(this@HomeFragment).run() }

        // Observers registered with viewLifecycleOwner are removed when the view is destroyed, so
        // each view creation registers them afresh without piling up.
        searchViewModel.events.observe(
            viewLifecycleOwner,
            FunctionObserver { action ->
                // A retry request fetches the home content again.
                if (action is DefaultEvent) {
                    homeViewModel.launchWithDefaultHandler { FetchHomeContent(homeViewModel).invoke() }
                }
            }
        )

        favoritesViewModel.events.observe(
            viewLifecycleOwner,
            FunctionObserver { event ->
                if (event is OnArticleWishlistChanged) {
                    // Keeps the bookmark state of articles shown here in step with wishlist
                    // changes made anywhere in the activity.
                    getHomeViewModel().updateArticleBookmark(event.articleId, event.onWishlist)
                }
            }
        )


        nearbyViewModel.items.observe(viewLifecycleOwner, FunctionObserver {
            // Only the language choice is handled: it opens the language dialog.
            if (it is DefaultLanguage) {
                navigateFromDestination(R.id.homeFragment, ActionOnlyNavDirections(R.id.showLanguageDialog))
            }
        })

        // Touches on the scroll view go to MarketingTeaserTouchListener, which gets the scroll
        // view, a new empty Rect, shapeImage and this fragment.
        binding?.let { b ->
            b.contentScroll.setOnTouchListener(
                MarketingTeaserTouchListener(
                    b.contentScroll,
                    Rect(),
                    b.shapeImage,
                    this
                )
            )
        }

        // The background image is made half the display height: for a display 2400 pixels high,
        // heightPixels * 0.5 is 1200.0 and toInt gives 1200. Without an activity, metrics keep
        // their default of zero and the height becomes 0.
        binding?.let { b ->
            val backgroundImg = b.imageView
            val wm = activity?.windowManager
            val metrics = DisplayMetrics()
            wm?.defaultDisplay?.getMetrics(metrics)
            val lp = backgroundImg.layoutParams as ConstraintLayout.LayoutParams
            lp.height = (metrics.heightPixels * 0.5).toInt()
            // requestLayout makes the changed layout params take effect.
            backgroundImg.requestLayout()
        }


        binding?.let { b ->
            val ratingView = b.ratingView

            // Saving a rating stores the date and the value, then reports one of five feedback
            // events picked by rating - 1: a rating of 3 picks FeedbackButtonTapped3 at index 2.
            // Ratings outside 1..5 are stored but not reported, so the list index never goes out
            // of range.
            ratingView.onRatingSaved = { rating ->
                val viewModel = getHomeViewModel()
                val preferences = viewModel.preferencesManager
                preferences.putString("userAppRatingLastAppearanceDate", ZonedDateTime.now().toString())
                preferences.putInt(rating, "userAppRatingValue")
                when (rating) {
                    in 1..5 -> viewModel.homeAnalytics.onEventTracked(
                        listOf(BrowseEvent.FeedbackButtonTapped1, BrowseEvent.FeedbackButtonTapped2, BrowseEvent.FeedbackButtonTapped3,
                            BrowseEvent.FeedbackButtonTapped4, BrowseEvent.FeedbackButtonTapped5)[rating - 1],
                        AnalyticsEvent.HomeInteraction.instance
                    )
                }
                // A top rating leads on to the store rating dialog
                if (rating == 5) {
                    preferences.putBoolean("showStoreDialog", true)
                    viewModel.dismissStoreDialog()
                }
            }
            // A comment goes out as a feedback mail with the chosen rating.
            ratingView.onRatingSelected = { rating ->
                homeViewModel.uiEvents.tryEmit(
                    SendFeedbackMessage(rating, homeViewModel.userSessionManager.getUser()?.userId.orEmpty())
                )
            }
            // Closing the rating view also records the current time under the same key
            // onRatingSaved writes.
            ratingView.binding.iconView.setOnClickListener {
                homeViewModel.uiEvents.tryEmit(HideRatingView)
                // Stored as ZonedDateTime.toString, which includes the zone.
                homeViewModel.preferencesManager.putString("userAppRatingLastAppearanceDate", ZonedDateTime.now().toString())
            }
        }

        binding?.let { b ->
            val composeView = b.composeView

            // The Compose content receives both the fragment and the binding.
            composeView.setContent {
                HomeScreenWrapper(
                    this, b
                )
            }
        }

        binding?.let { b ->
            b.editText.setOnClickListener(HomeClickListener(this))
        }

        binding?.let { b ->
            b.subtitleView.setOnClickListener {
                homeViewModel.homeAnalytics.onNearYouSeeAllTapped()
                // Opens results with no query, filtered only by the nearby zip code and the zero range.
                homeViewModel.articleRequests.tryEmit(
                    NavigateToSearchResult(null, SearchFilters(range = LocationRange.ZERO.filterValue, zipCode = homeViewModel.nearbyZipCode))
                )
            }
        }

        binding?.let { b ->
            val lm = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

            // Each list gets its own horizontal LinearLayoutManager, since one layout manager can
            // serve only one RecyclerView.
            b.recyclerRow.layoutManager = lm
            // The click lambda reports the tap with its position as a near-you list item, sets
            // articleClicked and then asks for the article's detail page.
            nearbyRecyclerAdapter =
                HorizontalArticlesAdapter(
                    { article: ArticleModel, position: Int ->
                        homeViewModel.homeAnalytics.onItemClicked(
                            article, position, BrowseEvent.NearYouArticlesTapped,
                            AnalyticsEvent.NearYouArticlesInteraction.instance, ArticleListType.NearYouArticlesList, null
                        )
                        homeViewModel.articleClicked = true
                        homeViewModel.articleRequests.tryEmit(NavigateToProductDetails(article.id))
                    },
                    HomeActionCallbacks(this, 0),
                    HomeEventCallbacks(this, 0),
                    NearYouImpressionTracker(this)
                )
            b.recyclerRow.adapter = nearbyRecyclerAdapter
        }

        binding?.let { b ->
            b.titleView.setOnClickListener {
                homeViewModel.homeAnalytics.onEndingSoonSeeAllTapped()
                // Requests a search with no query, filtered to auctions ending within 24 hours.
                homeViewModel.articleRequests.tryEmit(
                    NavigateToSearchResult(null, SearchFilters(listingType = ListingTag.HOURS_24.filterCode))
                )
            }
        }

        binding?.let { b ->
            val lm = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

            b.listView.layoutManager = lm
            // Same wiring as the near-you adapter, with ending-soon analytics and impression
            // tracking.
            endingSoonRecyclerAdapter = HorizontalArticlesAdapter(
                { article: ArticleModel, position: Int ->
                    homeViewModel.homeAnalytics.onItemClicked(
                        article, position, BrowseEvent.EndingSoonArticlesTapped,
                        AnalyticsEvent.EndingSoonArticlesInteraction.instance, ArticleListType.EndingSoonArticlesList, null
                    )
                    homeViewModel.articleClicked = true
                    homeViewModel.articleRequests.tryEmit(NavigateToProductDetails(article.id))
                },
                HomeActionCallbacks(this, 0),
                HomeEventCallbacks(this, 0),
                EndingSoonImpressionTracker(this)
            )
            b.listView.adapter = endingSoonRecyclerAdapter
        }

        binding?.let { b ->
            b.footerText.setOnClickListener {
                homeViewModel.homeAnalytics.onFromOneChfSeeAllTapped()
                // Requests a search with no query, filtered to articles starting from 1 CHF.
                homeViewModel.articleRequests.tryEmit(
                    NavigateToSearchResult(null, SearchFilters(listingType = ListingTag.STARTING_FROM_ONE.filterCode))
                )
            }
        }

        binding?.let { b ->
            val lm = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

            b.gridList.layoutManager = lm
            // Unlike the two lists above, clicks here go through ArticleItemClick instead of an
            // inline lambda.
            startingFromOneRecyclerAdapter =
                HorizontalArticlesAdapter(
                    ArticleItemClick(this),
                    HomeActionCallbacks(this, 0),
                    HomeEventCallbacks(this, 0),
                    FromOneChfImpressionTracker(this)
                )
            b.gridList.adapter = startingFromOneRecyclerAdapter
        }

        binding?.let { b ->
            for (i in 0 until 3) {
                val recyclerView = recyclerViewAt(b, i)
                recyclerView.layoutManager =
                    LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)

                // On the first view, getOrNull finds nothing for each index and a new adapter is
                // added at i, which is always the end of the list because indexes fill 0, 1, 2 in
                // order; on a later view, the adapter kept at i is attached again.
                if (categoryAdapters.getOrNull(i) != null) {
                    recyclerView.adapter = categoryAdapters[i]
                } else {
                    // Each new category adapter receives its index i through
                    // ArticleClickWithPosition and RecommendedImpressionTracker.
                    recyclerView.adapter = HorizontalArticlesAdapter(
                        ArticleClickWithPosition(this, i),
                        ArticleDispatchLambda(this, 0),
                        ArticleClickHandler(this),
                        RecommendedImpressionTracker(this, i)
                    )
                    categoryAdapters.add(i, recyclerView.adapter as HorizontalArticlesAdapter)
                }
            }
        }

        binding?.let { b ->
            b.actionButton.setOnClickListener(HomeFragmentClickListener(this))
        }

        getHomeViewModel().run {
            beagleNativeManager.initialize(requireActivity().application, viewModelScope)
            // The AI banner retires once shown its maximum number of times (the remote config's), before the banner is resolved.
            communicationManager.getManagerFor(BannerType.AI_BANNER).initialize()
            // Reported on every view creation, restored ones included.
            homeAnalytics.onHomeScreenViewed()

            // isRestoring is cleared before the coroutines start, so the next view creation
            // fetches unless the flag is set again; while restoring, content and the marketing
            // teaser are redrawn from what the view model holds instead of being fetched.
            if (isRestoring.not()) {
                launchWithDefaultHandler { FetchHomeContent(this@run).invoke() }
            } else {
                isRestoring = false
                launchWithDefaultHandler { ShowHomeContent(this@run).invoke() }
                launchWithDefaultHandler { ShowMarketingTeaserSuspend(this@run).invoke() }
            }
        }
    }

    /**
     * The property homeViewModel already compiles to a JVM getter named getHomeViewModel, so this
     * function gets a different JVM name to avoid a signature clash; Kotlin callers still write
     * getHomeViewModel().
     */
    @JvmName("requireHomeViewModel")
    fun getHomeViewModel() = homeViewModel

    // The message's version is stored, so the resolver shows it no more; a call to action opens its link.
    fun onInfoMessageCtaClicked(infoMessage: InfoMessage) {
        // The version is saved before any link opens; a message without ctaInformation is only
        // recorded.
        homeViewModel.preferencesManager.putInt(infoMessage.version, "INFO_MESSAGE_VERSION")
        infoMessage.ctaInformation?.let { homeViewModel.articleRequests.tryEmit(NavigateToBrowser(it.url)) }
    }

    /**
     * Closing stores the version under the same key as the call to action does, without
     * navigating.
     */
    fun onInfoMessageClosed(infoMessage: InfoMessage) {
        homeViewModel.preferencesManager.putInt(infoMessage.version, "INFO_MESSAGE_VERSION")
    }

    // The tap is reported with its slot, then the category's results open.
    fun onRecommendedCategoryClicked(position: Int, category: RecommendedCategory) {
        // The total passed is the number of recommended categories, or 0 while none are loaded.
        homeViewModel.homeAnalytics.onRecommendedCategoryTapped(position, homeViewModel.recommendedCategories?.size ?: 0, category.id)
        homeViewModel.articleRequests.tryEmit(NavigateToSearchResult(null, SearchFilters(categoryId = category.id)))
    }

    /**
     * Builds the binding by hand: the layout is inflated without a parent, then each required view
     * is found by id. Each lookup first records its id in missingId; the first failed lookup
     * leaves run early, and the id last recorded names the missing view in the exception. Some
     * views are only checked for presence and not kept. Because run is inline, the return inside
     * it leaves createBinding with the finished binding.
     */
    override fun createBinding(layoutInflater: LayoutInflater): ScrollContentBinding {
        val root = layoutInflater.inflate(R.layout.fragment_home, null, false)
        // Id of the view being looked up; reported if that view is missing
        var missingId = R.id.communicationMessagesBarrier
        run {
            ViewBindings.findChildViewById<Barrier>(root, R.id.communicationMessagesBarrier) ?: return@run
            missingId = R.id.composeContainer
            val composeContainer =
                ViewBindings.findChildViewById<ComposeView>(root, R.id.composeContainer) ?: return@run
            // The root must be a ScrollView; any other root type fails here with a
            // ClassCastException instead of the missing-view exception.
            val container = root as ScrollView
            missingId = R.id.endingSoonRv
            val endingSoonRv = ViewBindings.findChildViewById<RecyclerView>(root, R.id.endingSoonRv) ?: return@run
            missingId = R.id.endingSoonSection
            val endingSoonSection =
                ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.endingSoonSection) ?: return@run
            missingId = R.id.endingSoonTitle
            ViewBindings.findChildViewById<TextView>(root, R.id.endingSoonTitle) ?: return@run
            missingId = R.id.firstRecommendedCategory
            val firstRecommendedCategory =
                ViewBindings.findChildViewById<SectionView>(root, R.id.firstRecommendedCategory) ?: return@run
            missingId = R.id.fourthRecommendedCategory
            val fourthRecommendedCategory =
                ViewBindings.findChildViewById<SectionView>(root, R.id.fourthRecommendedCategory) ?: return@run
            missingId = R.id.homeLayout
            ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.homeLayout) ?: return@run
            missingId = R.id.infoMessage
            val infoMessage = ViewBindings.findChildViewById<InfoMessageView>(root, R.id.infoMessage) ?: return@run
            missingId = R.id.inlineMessage
            val inlineMessage =
                ViewBindings.findChildViewById<InlineMessageView>(root, R.id.inlineMessage) ?: return@run
            missingId = R.id.loadingView
            val loadingView = ViewBindings.findChildViewById<ProgressBar>(root, R.id.loadingView) ?: return@run
            missingId = R.id.logo
            ViewBindings.findChildViewById<ImageView>(root, R.id.logo) ?: return@run
            missingId = R.id.moreEndingSoon
            val moreEndingSoon = ViewBindings.findChildViewById<TextView>(root, R.id.moreEndingSoon) ?: return@run
            missingId = R.id.moreNearby
            val moreNearby = ViewBindings.findChildViewById<TextView>(root, R.id.moreNearby) ?: return@run
            missingId = R.id.moreRecommendedFirstTitle
            val moreRecommendedFirstTitle =
                ViewBindings.findChildViewById<TextView>(root, R.id.moreRecommendedFirstTitle) ?: return@run
            missingId = R.id.moreRecommendedSecondTitle
            val moreRecommendedSecondTitle =
                ViewBindings.findChildViewById<TextView>(root, R.id.moreRecommendedSecondTitle) ?: return@run
            missingId = R.id.moreRecommendedThirdTitle
            val moreRecommendedThirdTitle =
                ViewBindings.findChildViewById<TextView>(root, R.id.moreRecommendedThirdTitle) ?: return@run
            missingId = R.id.moreResults
            val moreResults = ViewBindings.findChildViewById<MaterialButton>(root, R.id.moreResults) ?: return@run
            missingId = R.id.moreStartingFromOneChf
            val moreStartingFromOneChf =
                ViewBindings.findChildViewById<TextView>(root, R.id.moreStartingFromOneChf) ?: return@run
            missingId = R.id.nearbyRv
            val nearbyRv = ViewBindings.findChildViewById<RecyclerView>(root, R.id.nearbyRv) ?: return@run
            missingId = R.id.nearbySection
            val nearbySection =
                ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.nearbySection) ?: return@run
            missingId = R.id.nearbyTitle
            val nearbyTitle = ViewBindings.findChildViewById<TextView>(root, R.id.nearbyTitle) ?: return@run
            missingId = R.id.ratingView
            val ratingView = ViewBindings.findChildViewById<RatingView>(root, R.id.ratingView) ?: return@run
            missingId = R.id.recommendedArticlesOverline
            ViewBindings.findChildViewById<TextView>(root, R.id.recommendedArticlesOverline) ?: return@run
            missingId = R.id.recommendedArticlesSection
            val recommendedArticlesSection =
                ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.recommendedArticlesSection) ?: return@run
            missingId = R.id.recommendedCategoriesSection
            val recommendedCategoriesSection =
                ViewBindings.findChildViewById<LinearLayout>(root, R.id.recommendedCategoriesSection) ?: return@run
            missingId = R.id.recommendedFirstRv
            val recommendedFirstRv =
                ViewBindings.findChildViewById<RecyclerView>(root, R.id.recommendedFirstRv) ?: return@run
            missingId = R.id.recommendedFirstTitle
            val recommendedFirstTitle =
                ViewBindings.findChildViewById<TextView>(root, R.id.recommendedFirstTitle) ?: return@run
            missingId = R.id.recommendedSecondRv
            val recommendedSecondRv =
                ViewBindings.findChildViewById<RecyclerView>(root, R.id.recommendedSecondRv) ?: return@run
            missingId = R.id.recommendedSecondTitle
            val recommendedSecondTitle =
                ViewBindings.findChildViewById<TextView>(root, R.id.recommendedSecondTitle) ?: return@run
            missingId = R.id.recommendedThirdRv
            val recommendedThirdRv =
                ViewBindings.findChildViewById<RecyclerView>(root, R.id.recommendedThirdRv) ?: return@run
            missingId = R.id.recommendedThirdTitle
            val recommendedThirdTitle =
                ViewBindings.findChildViewById<TextView>(root, R.id.recommendedThirdTitle) ?: return@run
            missingId = R.id.search
            val search = ViewBindings.findChildViewById<EditText>(root, R.id.search) ?: return@run
            missingId = R.id.secondRecommendedCategory
            val secondRecommendedCategory =
                ViewBindings.findChildViewById<SectionView>(root, R.id.secondRecommendedCategory) ?: return@run
            missingId = R.id.startingFromOneChfRv
            val startingFromOneChfRv =
                ViewBindings.findChildViewById<RecyclerView>(root, R.id.startingFromOneChfRv) ?: return@run
            missingId = R.id.startingFromOneChfSection
            val startingFromOneChfSection =
                ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.startingFromOneChfSection) ?: return@run
            missingId = R.id.startingFromOneChfTitle
            ViewBindings.findChildViewById<TextView>(root, R.id.startingFromOneChfTitle) ?: return@run
            missingId = R.id.teaser
            val teaser = ViewBindings.findChildViewById<ShapeableImageView>(root, R.id.teaser) ?: return@run
            missingId = R.id.thirdRecommendedCategory
            val thirdRecommendedCategory =
                ViewBindings.findChildViewById<SectionView>(root, R.id.thirdRecommendedCategory) ?: return@run
            missingId = R.id.topBackground
            val topBackground = ViewBindings.findChildViewById<ImageView>(root, R.id.topBackground) ?: return@run
            // The root ScrollView fills both the first and the third argument.
            return ScrollContentBinding(
                container, composeContainer, container, endingSoonRv,
                endingSoonSection, firstRecommendedCategory, fourthRecommendedCategory, infoMessage,
                inlineMessage, loadingView, moreEndingSoon, moreNearby, moreRecommendedFirstTitle,
                moreRecommendedSecondTitle, moreRecommendedThirdTitle, moreResults, moreStartingFromOneChf,
                nearbyRv, nearbySection, nearbyTitle, ratingView, recommendedArticlesSection,
                recommendedCategoriesSection, recommendedFirstRv, recommendedFirstTitle, recommendedSecondRv,
                recommendedSecondTitle, recommendedThirdRv, recommendedThirdTitle, search,
                secondRecommendedCategory, startingFromOneChfRv, startingFromOneChfSection, teaser,
                thirdRecommendedCategory, topBackground
            )
        }
        // Reached only after a lookup returned null: a missing logo, for example, leaves missingId
        // at R.id.logo, and getResourceName turns it into the package:id/logo form used in the
        // message.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Sets the articles of category list index, which should be 0, 1 or 2 to match both
     * recyclerViewAt and categoryAdapters. Nothing happens until onViewCreated has filled
     * categoryAdapters.
     */
    fun updateCategoryItems(b: ScrollContentBinding, index: Int, items: ArrayList<ArticleModel>) {

        if (categoryAdapters.isEmpty()) {
            return
        }

        val itemAnimator = recyclerViewAt(b, index).itemAnimator
        // While that list's item animator is running, the update is handed to HomeSectionUpdater
        // posted on the main looper, so it runs in a later main-thread message instead of at once;
        // otherwise the adapter receives the items directly.
        if (itemAnimator != null && itemAnimator.isRunning) {
            Handler(Looper.getMainLooper()).post(
                HomeSectionUpdater(
                   this,
                    index,
                    items
                )
            )
        } else {
            categoryAdapters[index].setArticles(items)
        }
    }

    companion object {
        /**
         * Maps a category index to its RecyclerView: 0 is recyclerList, 1 is recyclerOther, and
         * any other value, negatives included, gives thumbnailList.
         */
        fun recyclerViewAt(b: ScrollContentBinding, index: Int) = when (index) {
            0 -> b.recyclerList
            1 -> b.recyclerOther
            else -> b.thumbnailList
        }
    }
}
