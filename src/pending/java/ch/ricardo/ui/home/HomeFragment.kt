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

import app.article.ui.SheetCallbacks
import app.articles.DialogOrNavigationCallback
import app.banner.DispatchAction
import app.banner.SubmitOfferNavigationLambda
import app.base.compose.BaseViewModel
import app.binding.ScrollContentBinding
import app.callbacks2.ClickDispatcher
import app.checkout.CallbackLambda
import app.environment.ArticleHandler
import app.notifications.ActionRunner
import app.scope2.HasScope
import app.ui.MultiActionFunction
import app.ui.articles.AddCommentClickCallback
import app.main.EventViewModel
import app.promo.BannerPrompt
import app.promo.BannerType
import app.wishlist.ArticleWishlistViewModel
import article.Article2
import auth.session.SessionDomain
import customerservice.CardClickHandler
import checkout.cashpayment.ListContentLambda
import ch.ricardo.util.ui.HorizontalArticlesAdapter
import ch.ricardo.util.ui.views.RatingView
import ch.ricardo.util.ui.views.infoMessage.InfoMessageView
import ch.ricardo.util.ui.views.inlineMessage.InlineMessageView
import ch.ricardo.util.ui.views.sections.SectionView
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.lansano.otpublishers.headless.UI.fragment.k1_2
import com.qxl.Client.R
import rangefilter.FilterActionHandler
import home.events.ArticleClickFunction
import home.events.ArticleClickHandler
import home.events.ArticleClickWithPosition
import home.events.ArticleDispatchLambda
import home.events.ArticleItemClick
import home.events.ArticleOptionHandler
import home.events.ArticleTapHandler
import home.events.FetchHomeContent
import home.events.FragmentCallback
import home.events.FragmentClickListener
import home.events.FunctionObserver
import home.events.HomeActionCallbacks
import home.events.HomeArticleCallbacks
import home.events.HomeClickListener
import home.events.HomeEventCallbacks
import home.events.HomeEventsCollector
import home.events.HomeFragmentClickListener
import home.events.HomeScreenWrapper
import home.events.HomeSectionUpdater
import home.events.HomeViewModel
import home.events.MarketingTeaserTouchListener
import home.events.NavigationRouter
import home.events.NearbyArticleClick
import home.events.ObserveNavigationJob
import home.events.ShowHomeContent
import home.events.ShowMarketingTeaserSuspend
import home.events.toHomeBanner
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import language.LanguageHolder
import solbeRa.OpenQuestionsInvoker
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.scope.Scope
import org.koin.androidx.scope.fragmentScope
import androidx.navigation.fragment.findNavController
import app.article2.ArticleModel
import app.base.compose.launchWithDefaultHandler
import ui.base.BindingBaseFragment
import ui.helpers.DrawableUtils

class HomeFragment : BindingBaseFragment<ScrollContentBinding>(), HasScope {
    private val koinScope: Scope by fragmentScope()
    override val scope: Scope get() = koinScope

    /**
     * Assigned in every onViewCreated and reading it before then throws. Unlike the category
     * adapters, a new view gets a new instance.
     */
    lateinit var nearbyRecyclerAdapter: HorizontalArticlesAdapter
    lateinit var startingFromOneRecyclerAdapter: HorizontalArticlesAdapter
    lateinit var endingSoonRecyclerAdapter: HorizontalArticlesAdapter
    val trackerService = NavigationRouter
    val lazyService by lazy { findNavController() }
    /**
     * Scoped to the activity, so other fragments of the same activity share this view model and
     * its events.
     */
    private val searchViewModel: EventViewModel by viewModel(
        ownerProducer = { requireActivity() }
    )

    private val nearbyViewModel: LanguageHolder by inject()
    /**
     * Activity-scoped like searchViewModel, so wishlist events are shared across the activity's
     * fragments.
     */
    private val favoritesViewModel: ArticleWishlistViewModel by viewModel(
        ownerProducer = { requireActivity() }
    )

    override fun isRootScreen() = true

    override fun isRootScreen() = true

    override fun getViewModel(): BaseViewModel = homeViewModel
    val homeViewModel: HomeViewModel by viewModel()
    val configService: SessionDomain by inject()
    /**
     * Filled once in onViewCreated and reused across view recreations. It is never cleared.
     */
    private val categoryAdapters = ArrayList<HorizontalArticlesAdapter>()

    /**
     * The category adapters outlive the view. Detaching every adapter stops a retained adapter
     * from keeping a reference to a destroyed RecyclerView.
     */
    override fun onDestroyView() {
        // The binding can be null here, for example if view creation failed. In that case nothing
        // is detached.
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
     * Runs only when a banner exists and has not been dismissed. The banner is re-resolved, and
     * any result that is not a BannerPrompt clears it to null in the stored content. The HATS
     * check below reads the type captured before that update, so it is still tracked when the
     * banner was just cleared.
     */
    override fun onStop() {
        super.onStop()

        with(getHomeViewModel()) {
            val content = contentState
            val hasBanner = content.banner
            if (hasBanner != null && bannerDismissed.not()) {

                val manager = communicationManager.getManagerFor(hasBanner.type)

                manager.show()

                val banner = communicationManager.resolveBanner(
                    message = infoMessage,
                    updateAddressRequirement = updateAddressRequirement
                )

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

                if (hasBanner.type == BannerType.HATS) {
                    homeAnalytics.trackHatsShown()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let {
            DrawableUtils.applyLightStatusBar(it)
        }

        // Launched in the view lifecycle scope, so the collection is cancelled when the view is
        // destroyed and restarted with the next view.
        viewLifecycleOwner.lifecycleScope.launch { HomeEventsCollector(this@HomeFragment).collectEvents() }

        viewLifecycleOwner.lifecycleScope.launch { ObserveNavigationJob(this@HomeFragment).run() }

        // The observers are bound to viewLifecycleOwner, so they are removed with the view and a
        // recreated view does not register duplicates.
        searchViewModel.events.observe(
            viewLifecycleOwner,
            FunctionObserver(FilterActionHandler(this, 1))
        )

        favoritesViewModel.events.observe(
            viewLifecycleOwner,
            FunctionObserver(CallbackLambda(this, 1))
        )


        nearbyViewModel.items.observe(viewLifecycleOwner, FunctionObserver(DialogOrNavigationCallback(this, 2)))

        (binding as ScrollContentBinding?)?.let { b ->
            b.contentScroll.setOnTouchListener(
                MarketingTeaserTouchListener(
                    b.contentScroll,
                    Rect(),
                    b.shapeImage,
                    this
                )
            )
        }

        (binding as ScrollContentBinding?)?.let { b ->
            val backgroundImg = b.imageView
            val wm = activity?.windowManager
            val metrics = DisplayMetrics()
            wm?.defaultDisplay?.getMetrics(metrics)
            val lp = backgroundImg.layoutParams as ConstraintLayout.LayoutParams
            // The top background takes half the display height, for example 2400 px tall gives
            // 1200 px. With no activity the metrics stay at zero, so the height becomes 0.
            lp.height = (metrics.heightPixels * 0.5).toInt()
            backgroundImg.requestLayout()
        }


        (binding as ScrollContentBinding?)?.let { b ->
            val ratingView = b.ratingView

            ratingView.ratingButtonClicked = FragmentCallback(this, 0)
            ratingView.addCommentButtonClicked = AddCommentClickCallback(this, 1)
            ratingView.closeButtonHolder.closeButton.setOnClickListener(
                ClickDispatcher(ActionRunner(this, 1), 0)
            )
        }

        (binding as ScrollContentBinding?)?.let { b ->
            val composeView = b.composeView

            // The compose content receives the binding directly, so it depends on the views looked
            // up in createBinding.
            composeView.setContent {
                HomeScreenWrapper(
                    this, b
                )
            }
        }

        (binding as ScrollContentBinding?)?.let { b ->
            b.editText.setOnClickListener(HomeClickListener(this))
        }

        (binding as ScrollContentBinding?)?.let { b ->
            b.subtitleView.setOnClickListener(FragmentClickListener(this, 0))
        }

        (binding as ScrollContentBinding?)?.let { b ->
            val lm1 = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

            b.recyclerRow.layoutManager = lm1
            nearbyRecyclerAdapter =
                HorizontalArticlesAdapter(
                    ArticleHandler(this, 1),
                    HomeActionCallbacks(this, 0),
                    HomeEventCallbacks(this, 0),
                    ArticleTapHandler(this)
                )
            b.recyclerRow.adapter = nearbyRecyclerAdapter
        }

        (binding as ScrollContentBinding?)?.let { b ->
            b.titleView.setOnClickListener(CardClickHandler(this, 3))
        }

        (binding as ScrollContentBinding?)?.let { b ->
            val lm = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

            b.listView.layoutManager = lm
            endingSoonRecyclerAdapter = HorizontalArticlesAdapter(
                HomeArticleCallbacks(this, 0),
                ListContentLambda(this, 1),
                SheetCallbacks(this, 1),
                ArticleClickFunction(this)
            )
            b.listView.adapter = endingSoonRecyclerAdapter
        }

        (binding as ScrollContentBinding?)?.let { b ->
            b.footerText.setOnClickListener(k1_2(this, 1))
        }

        (binding as ScrollContentBinding?)?.let { b ->
            val lm = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

            b.gridList.layoutManager = lm
            startingFromOneRecyclerAdapter =
                HorizontalArticlesAdapter(
                    ArticleItemClick(this),
                    DispatchAction(this, 1),
                    OpenQuestionsInvoker(this, 2),
                    NearbyArticleClick(this)
                )
            b.gridList.adapter = startingFromOneRecyclerAdapter
        }

        (binding as ScrollContentBinding?)?.let { b ->
            for (i in 0 until 3) {
                val recyclerView = recyclerViewAt(b, i)
                recyclerView.layoutManager =
                    LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)

                // categoryAdapters lives on the fragment, not the view, so a recreated view gets
                // the existing adapter and its articles instead of an empty one.
                if (categoryAdapters.getOrNull(i) != null) {
                    recyclerView.adapter = categoryAdapters[i]
                } else {
                    // Each row's callbacks are given its index, so clicks can be told apart by
                    // row.
                    recyclerView.adapter = HorizontalArticlesAdapter(
                        ArticleClickWithPosition(this, i),
                        ArticleDispatchLambda(this, 0),
                        ArticleClickHandler(this),
                        ArticleOptionHandler(this, i)
                    )
                    // add(i, …) needs the list size to be at least i. The loop fills indices 0, 1,
                    // 2 in order and the list never shrinks, so when this branch runs the size is
                    // exactly i. After the loop the list always holds three adapters.
                    categoryAdapters.add(i, recyclerView.adapter as HorizontalArticlesAdapter)
                }
            }
        }

        (binding as ScrollContentBinding?)?.let { b ->
            b.actionButton.setOnClickListener(HomeFragmentClickListener(this))
        }

        // Analytics and initialization run on every view creation, not only on the first.
        getHomeViewModel().run {
            beagleNativeManager.initialize()
            homeAnalytics.trackScreen()

            // A fresh view loads content from the network. After a restore, the flag is cleared so
            // the next view creation fetches again, while this one only redisplays the held
            // content and marketing teaser.
            if (isRestoring.not()) {
                launchWithDefaultHandler { FetchHomeContent(this@run).invoke() }
            } else {
                isRestoring = false
                launchWithDefaultHandler { ShowHomeContent(this@run).invoke() }
                launchWithDefaultHandler { ShowMarketingTeaserSuspend(this@run).invoke() }
            }
        }
    }

    private fun getHomeViewModel() = homeViewModel

    override fun createBinding(layoutInflater: LayoutInflater): ScrollContentBinding {
        val root = layoutInflater.inflate(R.layout.fragment_home, null, false)
        // Id of the view being looked up; reported if that view is missing
        var missingId = R.id.communicationMessagesBarrier
        // Views are looked up in layout order. Any missing one leaves the block early, and
        // missingId then names that view in the exception. Some lookups are only checked for
        // presence and are not passed to the binding.
        run {
            ViewBindings.findChildViewById<Barrier>(root, R.id.communicationMessagesBarrier) ?: return@run
            missingId = R.id.composeContainer
            val composeContainer =
                ViewBindings.findChildViewById<ComposeView>(root, R.id.composeContainer) ?: return@run
            // The layout root must be a ScrollView, otherwise this cast throws. It is passed as
            // both the root and the container argument.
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
        // The id is turned into its resource name, so the message identifies the view rather than
        // a bare number.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * index must be 0, 1 or 2. recyclerViewAt maps any other value to the third row, but
     * categoryAdapters holds only three entries.
     */
    fun updateCategoryItems(b: ScrollContentBinding, index: Int, items: ArrayList<ArticleModel>) {

        // The adapters are created only in onViewCreated. Calls made before the first view exists
        // are dropped, not queued.
        if (categoryAdapters.isEmpty()) {
            return
        }

        val c = recyclerViewAt(b, index).itemAnimator
        // The data is not changed while the row's item animator is running. Instead the update is
        // posted as a later message on the main looper.
        if (c != null && c.isRunning) {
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
         * Index 0 and 1 map to their own rows, and every other value maps to the third. For
         * example, 2 and 7 both give recommendedThirdRv.
         */
        fun recyclerViewAt(b: ScrollContentBinding, index: Int) = when (index) {
            0 -> b.recyclerList
            1 -> b.recyclerOther
            else -> b.thumbnailList
        }
    }
}
