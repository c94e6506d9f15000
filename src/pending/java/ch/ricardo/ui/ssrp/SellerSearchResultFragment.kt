/*
 * Shows one seller's articles as a list or grid, with a search field, a filter view and a
 * horizontal category strip. onCreate puts the navigation filters, tied to the seller id, into the
 * filter view model. onViewCreated wires the observers, click handlers and both lists, copies the
 * query, filters and origin into the results view model's state, and then calls load and refresh.
 * The results adapter's callbacks send reload, open, select, nickname and active-state events back
 * to the view model. onDestroyView saves the scroll position before it detaches the adapter.
 */
package ch.ricardo.ui.ssrp

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavArgsLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ch.ricardo.base.BaseFragment
import ch.ricardo.base.BaseViewModel
import categories.CategoriesAdapter
import ch.ricardo.data.models.response.search.Article
import ch.ricardo.data.search.SearchFilters
import ch.ricardo.util.ui.PrefetchGridLayoutManager
import ch.ricardo.util.ui.views.FilterView
import ch.ricardo.util.ui.views.input.SearchEditText
import com.qxl.Client.R
import keyboard.hideKeyboard
import kotlinx.coroutines.launch
import observers.StatusObserver
import recycler.RecyclerViewUtils
import results.ArticlePresenter
import results.Unavailable
import results.UnavailableEvent
import search.SearchViewModel
import sellerresults.SellerResultsAdapter
import sellersearch.ClickListener
import sellersearch.NicknameWork
import sellersearch.ObserveEffects
import sellersearch.ObserveResults
import sellersearch.ReloadCallback
import sellersearch.ReloadWork
import sellersearch.JalveTorReloadCallback
import sellersearch.JalveTorReloadWork
import sellersearch.ScrollListener
import sellersearch.SellerSearchResultArgs
import sellersearch.SellerSearchResultViewModel
import sellersearch.SpanSizeProvider
import status.StatusViewModel
import utils.NavigationUtils
import utils.ViewUtils

class SellerSearchResultFragment : BaseFragment() {

    override fun isAccountScreen() = true

    override fun showsOfflineCow() = true

    companion object {
        /**
         * Must run while the view exists, because requireView throws otherwise; the adapter and
         * the layout manager get the same columnCount value, so both agree on the number of
         * columns.
         */
        fun setupResultsList(fragment: SellerSearchResultFragment, showAsGrid: Boolean) {
            val resultsList = fragment.requireView().findViewById<RecyclerView>(R.id.resultsList)
            resultsList.isNestedScrollingEnabled = true

            val spanCount = fragment.viewModel.columnCount()
            val resultsAdapter = fragment.resultsAdapter
            resultsAdapter.showAsGrid = showAsGrid
            resultsAdapter.spanCount = spanCount
            val gridLayout = PrefetchGridLayoutManager(resultsList.context, spanCount)
            gridLayout.spanSizeLookup = SpanSizeProvider(fragment)

            resultsList.setLayoutManager(gridLayout)
            resultsList.setAdapter(fragment.resultsAdapter)
            resultsList.addOnScrollListener(ScrollListener(fragment, gridLayout))

            val viewModel = fragment.viewModel
            // Wraps the scroll state saved by onDestroyView in an ArticlePresenter and passes it
            // to events.d.
            viewModel.events.d(ArticlePresenter(viewModel.scrollState))
        }

        fun showSellerArticles(fragment: SellerSearchResultFragment, articles: List<Article>) {
            val resultsList = fragment.requireView().findViewById<View>(R.id.resultsList)
            ViewUtils.show(resultsList)

            fragment.resultsAdapter.sellerArticles = articles
        }
    }

    private val layoutResId = R.layout.fragment_seller_search_result
    /**
     * Read lazily from the fragment's arguments; the first access throws IllegalStateException if
     * no arguments are set.
     */
    private val args: SellerSearchResultArgs by NavArgsLazy(SellerSearchResultArgs::class, FragmentArgumentsProvider(this))
    /**
     * SYNCHRONIZED lazy, while the filter and status view models use NONE and so should first be
     * touched on a single thread.
     */
    private val viewModel: SellerSearchResultViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED, SearchResultViewModelProvider(this))
    private val filterViewModel: SearchViewModel by lazy(LazyThreadSafetyMode.NONE, FilterViewModelProvider(this))
    private val statusViewModel: StatusViewModel by lazy(LazyThreadSafetyMode.NONE, StatusViewModelProvider(this))
    private var wasRestored = false

    /**
     * Calling this forces creation of the lazy viewModel.
     */
    override fun getBaseViewModel(): BaseViewModel = viewModel

    /**
     * Built with the fragment, but its lambdas read viewModel only when invoked, so building the
     * adapter does not create the view model.
     */
    private val resultsAdapter = SellerResultsAdapter(
        { _ ->
            // Reloads the results when available, otherwise reports the unavailable state
            if (viewModel.availability.isAvailable()) {
                // The origin flag picks the JalveTor callback and work pair; both branches go
                // through viewModel.reload.
                if (viewModel.state.fromJalveTor) {
                    viewModel.reload(JalveTorReloadCallback(viewModel), JalveTorReloadWork(viewModel))
                } else {
                    viewModel.reload(ReloadCallback(viewModel), ReloadWork(viewModel))
                }
            } else {
                // When unavailable, no reload starts; both an UnavailableEvent carrying the origin
                // flag and the Unavailable effect are sent.
                viewModel.events.d(UnavailableEvent(viewModel.state.fromJalveTor))
                viewModel.effects.d(Unavailable)
            }
        },
        { viewModel.openArticle(it) },
        { article, position -> viewModel.onArticleSelected(article, position) },
        { nickname -> viewModel.launchRequest(block = NicknameWork(viewModel, nickname)) },
        { viewModel.setActive(true) },
        { viewModel.setActive(false) }
    )

    private val categoriesAdapter = CategoriesAdapter { viewModel.selectCategory(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The seller id from the arguments overrides any sellerId in the passed filters, so the
        // results stay scoped to this seller; with no filters, a new SearchFilters holding only
        // the seller id is used.
        val queryFilter = args.filters?.copy(sellerId = args.sellerId)
            ?: SearchFilters(sellerId = args.sellerId)
        // Done in onCreate, which the lifecycle runs before onViewCreated reads
        // searchFilters.value.
        filterViewModel.setFilters(queryFilter)
    }

    override fun onDestroyView() {
        // Captured before super.onDestroyView while the view still exists, and kept on the view
        // model rather than on the view.
        viewModel.scrollState =
            RecyclerViewUtils.saveScrollState(requireView().findViewById<RecyclerView>(R.id.resultsList))
        // The adapter is a fragment field reused across views, so it is detached from the
        // RecyclerView that is being destroyed.
        requireView().findViewById<RecyclerView>(R.id.resultsList).setAdapter(null)
        super.onDestroyView()
    }

    override fun getLayoutResId(): Int = layoutResId

    override fun setupNavigation() {
        NavigationUtils.setup(this, 2)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so the observer goes away with the view and is added again
        // on the next onViewCreated.
        statusViewModel.stateLiveData.observe(viewLifecycleOwner, StatusObserver(this))

        // Both coroutines are cancelled with the view's lifecycle and relaunched for each new
        // view.
        viewLifecycleOwner.lifecycleScope.launch(block = ObserveEffects(this))
        viewLifecycleOwner.lifecycleScope.launch(block = ObserveResults(this))

        // The back button, search field and filter view share ClickListener and differ only in the
        // int passed.
        requireView().findViewById<ImageView>(R.id.backButton)
            .setOnClickListener(ClickListener(this, 1))

        val searchInput: SearchEditText = requireView().findViewById(R.id.search)
        // A null query shows an empty field; the same empty string goes to state.setQuery below.
        searchInput.setText(args.query.orEmpty())
        searchInput.setOnClickListener(ClickListener(this, 2))
        requireView().findViewById<FilterView>(R.id.filters)
            .setOnClickListener(ClickListener(this, 0))

        val categoriesList = requireView().findViewById<RecyclerView>(R.id.categories)
        categoriesList.setLayoutManager(LinearLayoutManager(categoriesList.context, LinearLayoutManager.HORIZONTAL, false))
        categoriesList.setAdapter(categoriesAdapter)

        // Skipped when the fragment has no activity.
        activity?.hideKeyboard(view)

        with(viewModel) {
            // Read once per view creation; filter changes made afterwards are not applied by this
            // block.
            val filters = filterViewModel.searchFilters.value

            state.setQuery(query = args.query.orEmpty())
            state.applyFilters(filters)

            // Only JalveTor sets the flag. Other origins never reset it, so an earlier true
            // stays on a retained view model.
            when (args.origin) {
                SellerSearchResultOrigin.JalveTor -> state.fromJalveTor = true
                else -> {}
            }

            // Runs on every onViewCreated, including a return from the back stack, and only after
            // the query, filters and origin are set on state.
            load()

            refresh()
        }
    }

    override fun showResultsState() {
        // Shows the filters and list and hides the error and loading views.
        ViewUtils.show(requireView().findViewById<View>(R.id.filters))
        ViewUtils.hide(requireView().findViewById<View>(R.id.errorView))
        ViewUtils.hide(requireView().findViewById<View>(R.id.loadingView))
        ViewUtils.show(requireView().findViewById<View>(R.id.resultsList))
    }
}
