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
import databinding.CockpitBinding
import databinding.FragmentSavedArticlesBinding
import app.feed.ArticleItemDecoration
import feed.ArticleListItem
import app.feed.ArticleSpanSizeLookup
import app.feed.FeedViewModel
import app.feed.RestoreScrollPosition
import ui.helpers.hide
import helpers.saveScrollState
import ui.helpers.show
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import savedarticles.SavedArticlesAdapter
import app.ranges.ScrollState
import scroll.saveRecyclerViewStates

class SavedArticlesFragment : BindingBaseFragment() {

    private val viewModel: FeedViewModel by viewModel()

    private val adapter = SavedArticlesAdapter(
        ::openArticleDetails,
        ::savedItemAction,
        ::openSearch,
        ::onOfferSelected,
        ::onArticleSubmit,
        ::onSellerProfileClick,
        ::onAddFavorite
    )


    override fun isAccountScreen() = true

    override fun onErrorViewReady() {
        (binding as FragmentSavedArticlesBinding?)?.run {
            loadingView.hide()
            savedArticles.hide()
            errorView.show()
        }
    }

    override fun getViewModel(): BaseViewModel {
        return viewModel
    }

    override fun onDestroyView() {
        (binding as FragmentSavedArticlesBinding?)?.run {
            // Saved before the adapter is detached below, while boundViews still lists the rows
            // that are bound.
            saveRecyclerViewStates(adapter.boundViews, viewModel.pendingActions)
            // Filled in by saveScrollState and kept in the view model, so the next onViewCreated
            // restores it and checks its position.
            val scrollState = ScrollState(0, 0)
            saveScrollState(savedArticles, scrollState, false)
            viewModel.gridSize = scrollState
            // The adapter is a fragment property and outlives the view, so it is detached to stop
            // the destroyed RecyclerView keeping hold of it.
            savedArticles.adapter = null
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding as FragmentSavedArticlesBinding?)?.run {
            savedArticles.isNestedScrollingEnabled = true
            with(viewModel) {
                // Fixed to LIST, so the span count is 1 on phones and 2 on tablets.
                val displayMode = DisplayMode.LIST
                // Span count per display mode, doubled on tablets
                val viewMode = when (displayMode) {
                    DisplayMode.GRID -> if (isTablet) 4 else 2
                    DisplayMode.LIST -> if (isTablet) 2 else 1
                }
                // The adapter, layout manager and item decoration must all use this same span
                // count.
                adapter.viewMode = viewMode
                savedArticles.apply {
                    val gridLayoutManager = ArticlesGridLayoutManager(viewMode).apply {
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
                        addItemDecoration(
                            ArticleItemDecoration(
                                spanCount = viewMode,
                                spaceLeftRight = getDimensionPixelSize(R.dimen.spacing_2x),
                                spaceTopBottom = getDimensionPixelSize(R.dimen.spacing_2x)
                            )
                        )
                    }
                }
                displayEvents.a(RestoreScrollPosition(gridSize))
                viewLifecycleOwner.lifecycleScope.launch {
                    collectWhileStarted { list, resetToolbar, scrollToTop ->
                        showArticles(this@run, list, resetToolbar, scrollToTop)
                    }
                }
            }
        }
        viewModel.state.observe(viewLifecycleOwner, ::onActionState)
        with(viewModel) {
            if (userSession.isLoggedIn()) {
                // Position 0 means the list was at the top when the view was last destroyed.
                val isAtTop = gridSize.position == 0
                launchRequest({ showError(it) }) { loadSavedArticles(isAtTop) }
            }
        }
    }


    private fun showArticles(
        listBinding: FragmentSavedArticlesBinding,
        list: List<ArticleListItem>,
        resetToolbar: Boolean,
        scrollToTop: Boolean
    ) {

        if (scrollToTop) {
            listBinding.savedArticles.smoothScrollToPosition(0)
        }
        if (resetToolbar) {
            // Pin the parent's toolbar and detach the app bar scrolling behaviour
            ((parentFragment as CockpitFragment).binding as CockpitBinding?)?.run {
                val lp = toolbar.layoutParams as AppBarLayout.LayoutParams
                // Zero flags keep the toolbar from scrolling off with the list.
                lp.scrollFlags = 0
                // Assigned back so the changed params are applied to the view.
                toolbar.layoutParams = lp

                val appBarParams =
                    appBar.layoutParams as CoordinatorLayout.LayoutParams
                // With no behaviour the app bar no longer reacts to scrolling in the
                // CoordinatorLayout.
                appBarParams.behavior = null
                appBar.layoutParams = appBarParams
            }

        }

        listBinding.savedArticles.show()
        adapter.items = list
    }


    override fun createBinding(layoutInflater: LayoutInflater): ViewBinding {
        return FragmentSavedArticlesBinding.inflate(layoutInflater)
    }
}
