/*
 * Shows the user's saved articles in a recycler view inside the cockpit screen. A fragment-scoped
 * FeedViewModel supplies the data and navigation events, and an activity-scoped wishlist view
 * model reports changes. onViewCreated sets up the layout manager, adapter and spacing, and asks
 * for the stored scroll position to be restored. It then hands each emitted list to showArticles.
 * Adapter callbacks become view model calls or navigation events, which onActionState routes from
 * the cockpit destination, and onDestroyView stores recycler and scroll state on the view model so
 * the next view can restore it.
 */
package ch.ricardo.ui.cockpit.savedArticles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import ui.base.BindingBaseFragment
import ch.ricardo.ui.cockpit.CockpitFragment
import ch.ricardo.util.ui.ArticlesGridLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.qxl.Client.R
import app.base.compose.BaseViewModel
import ch.ricardo.base.DisplayMode
import app.binding.CockpitBinding
import databinding.FragmentSavedArticlesBinding
import app.feed.ArticleItemDecoration
import app.feed.ArticleListItem
import app.feed.FeedNavigationEvent
import app.feed.NavigateToArticleSRP
import app.feed.NavigateToProductDetailsPage
import app.navigation.args.ShowProductDetailsArgs
import app.navigation.args.ShowSearchArgs
import app.navigation4.navigateFromDestination
import app.wishlist.ArticleWishlistViewModel
import app.wishlist.OnArticleWishlistChanged
import ch.ricardo.shared.data.models.response.search.Article
import ch.ricardo.shared.data.search.SearchFilters
import ch.ricardo.ui.product.UserProductOrigin
import ch.ricardo.ui.search.SearchInternalArgs
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.feed.ArticleSpanSizeLookup
import app.feed.FeedViewModel
import app.feed.RestoreScrollPosition
import ui.helpers.hide
import ui.helpers.saveScrollState
import ui.helpers.show
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import savedarticles.SavedArticlesAdapter
import app.ranges.ScrollState
import app.ranges.saveRecyclerViewStates

class SavedArticlesFragment : BindingBaseFragment<FragmentSavedArticlesBinding>() {

    /**
     * Scoped to this fragment rather than its view, so gridSize and pendingActions survive view
     * recreation.
     */
    private val viewModel: FeedViewModel by viewModel()

    /**
     * Shared across the activity; here only OnArticleWishlistChanged events are acted on.
     */
    private val wishlistViewModel by activityViewModel<ArticleWishlistViewModel>()

    /**
     * Created once per fragment instance and reused by every view it creates; the callbacks are
     * passed by position, so their order must match the adapter's constructor.
     */
    internal val adapter = SavedArticlesAdapter(
        ::openArticleDetails,
        ::savedItemAction,
        ::openSearch,
        ::onOfferSelected,
        ::onArticleSubmit,
        ::onSellerProfileClick,
        ::onAddFavorite
    )


    override fun isAccountScreen() = true

    /**
     * Does nothing when no binding exists.
     */
    override fun onErrorViewReady() {
        binding?.run {
            loadingView.hide()
            savedArticles.hide()
            errorView.show()
        }
    }

    override fun getViewModel(): BaseViewModel {
        return viewModel
    }

    /**
     * State is saved before the adapter is detached and before the base class runs. Detaching
     * releases the long-lived adapter from the view being destroyed.
     */
    override fun onDestroyView() {
        binding?.run {
            saveRecyclerViewStates(adapter.boundViews, viewModel.pendingActions)
            // Starts at zero and is filled in by saveScrollState, then kept as gridSize for
            // onViewCreated to read back.
            val scrollState = ScrollState(0, 0)
            savedArticles.saveScrollState(scrollState, false)
            viewModel.gridSize = scrollState
            savedArticles.adapter = null
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.run {
            savedArticles.isNestedScrollingEnabled = true
            with(viewModel) {
                // Fixed to LIST, so the GRID branch below is never taken here.
                val displayMode = DisplayMode.LIST
                // Span count per display mode, doubled on tablets
                val viewMode = when (displayMode) {
                    DisplayMode.GRID -> if (resources.configuration.smallestScreenWidthDp >= 600) 4 else 2
                    DisplayMode.LIST -> if (resources.configuration.smallestScreenWidthDp >= 600) 2 else 1
                }
                // The adapter, layout manager and decoration must all use this same span count.
                adapter.viewMode = viewMode
                savedArticles.apply {
                    val gridLayoutManager = ArticlesGridLayoutManager(context, viewMode).apply {
                        spanSizeLookup = ArticleSpanSizeLookup(this@SavedArticlesFragment)
                    }
                    layoutManager = gridLayoutManager
                    this.adapter = this@SavedArticlesFragment.adapter
                    if (itemDecorationCount > 0) {
                        for (index in 0 until itemDecorationCount) {
                            removeItemDecorationAt(index)
                        }
                    }
                    resources.run {
                        // The same spacing dimension is used between items and at the edges.
                        addItemDecoration(
                            ArticleItemDecoration(
                                spanCount = viewMode,
                                spacing = getDimensionPixelSize(R.dimen.spacing_2x),
                                edgeSpacing = getDimensionPixelSize(R.dimen.spacing_2x)
                            )
                        )
                    }
                }
                // Sends back the state stored by onDestroyView so the restored list keeps its
                // position.
                displayEvents.tryEmit(RestoreScrollPosition(gridSize))
                // Runs in the view's lifecycle scope, so collection stops when the view is
                // destroyed.
                this@SavedArticlesFragment.viewLifecycleOwner.lifecycleScope.launch {
                    collectWhileStarted { list, resetToolbar, scrollToTop ->
                        showArticles(this@run, list, resetToolbar, scrollToTop)
                    }
                }
            }
        }
        viewModel.navigationEvents.observe(viewLifecycleOwner, ::onActionState)
        // Any wishlist change reloads the saved list with false; failures go to handleError.
        wishlistViewModel.events.observe(viewLifecycleOwner) { if (it is OnArticleWishlistChanged) viewModel.launchSafely(::handleError) { viewModel.loadSavedArticles(false) } }
        with(viewModel) {
            // Logged-out users trigger no load. A stored position of 0 means the list was at the
            // top, so isAtTop becomes true.
            if (userSessionManager.isLoggedIn()) {
                val isAtTop = gridSize.position == 0
                launchSafely({ handleError(it) }) { loadSavedArticles(isAtTop) }
            }
        }
    }


    private fun showArticles(
        listBinding: FragmentSavedArticlesBinding,
        list: List<ArticleListItem>,
        resetToolbar: Boolean,
        scrollToTop: Boolean
    ) {

        // The scroll starts before the new items are assigned below.
        if (scrollToTop) {
            listBinding.savedArticles.smoothScrollToPosition(0)
        }
        if (resetToolbar) {
            // Pin the parent's toolbar and detach the app bar scrolling behaviour
            (parentFragment as CockpitFragment).binding?.run {
                val lp = toolbar.layoutParams as AppBarLayout.LayoutParams
                // A scrollFlags value of 0 keeps the toolbar from scrolling away, and the null
                // behavior below stops the app bar from reacting to list scrolling.
                lp.scrollFlags = 0
                toolbar.layoutParams = lp

                val appBarParams =
                    appBar.layoutParams as CoordinatorLayout.LayoutParams
                appBarParams.behavior = null
                appBar.layoutParams = appBarParams
            }

        }

        listBinding.savedArticles.show()
        // The list is made visible before it receives the new items.
        adapter.items = list
    }


    /** An article opens its page. */
    private fun openArticleDetails(article: Article, position: Int) {
        // Navigation is not done here; setting the LiveData value hands the event to onActionState
        // through the observer registered in onViewCreated.
        viewModel.navigationEvents.value = NavigateToProductDetailsPage(article.articleId)
    }

    /** An article's button unsaves it (or saves it again). */
    private fun savedItemAction(article: Article) {
        // Any failure while toggling the bookmark is passed to handleError.
        viewModel.launchSafely(::handleError) { viewModel.onBookmarkClicked(article) }
    }

    /** The empty watchlist's button opens the search. */
    private fun openSearch() {
        navigateFromDestination(R.id.cockpitFragment, ShowSearchArgs())
    }

    /** The status filter: all, open or ended articles. */
    private fun onOfferSelected(filter: OfferStatusFilter) {
        // The filter is stored first so that applyFilters works with the new value.
        viewModel.filter = filter
        viewModel.applyFilters()
    }

    /** An ended article's button opens the articles similar to it. */
    private fun onArticleSubmit(article: Article) {
        viewModel.navigationEvents.value = NavigateToArticleSRP(article.articleId)
    }

    /** Sellers are not shown on the watchlist's rows. */
    private fun onSellerProfileClick(sellerId: String) = Unit

    /** A category chip narrows the list to the chosen categories (or widens it again). */
    private fun onAddFavorite(position: Int, selected: Boolean) {
        // Position indexes straight into the view model's category list, so an out-of-range
        // position throws.
        viewModel.categories[position].isSelected = selected
        viewModel.applyFilters()
    }

    /**
     * Both routes navigate from the cockpit destination; a null event is ignored.
     */
    private fun onActionState(event: FeedNavigationEvent?) {
        when (event) {
            is NavigateToProductDetailsPage -> navigateFromDestination(R.id.cockpitFragment, ShowProductDetailsArgs(event.articleId, UserProductOrigin.Other, null))
            is NavigateToArticleSRP -> navigateFromDestination(R.id.cockpitFragment,
                ShowSearchArgs(searchInternalArgs = SearchInternalArgs(filters = SearchFilters(similarToArticleId = event.articleId))))
            null -> Unit
        }
    }

    /**
     * Called by the base fragment to inflate the layout for this screen.
     */
    override fun createBinding(layoutInflater: LayoutInflater): FragmentSavedArticlesBinding {
        return FragmentSavedArticlesBinding.inflate(layoutInflater)
    }
}
