/*
 * Shows a list of sellers, each row holding its own nested article list, in a RecyclerView fed by
 * JalveTorViewModel. onViewCreated sets up the layout manager and an adapter whose callbacks emit
 * navigation values on viewModel.sellersState or start bookmark coroutines. It then launches three
 * collectors bound to the view lifecycle and observes wishlist events from an activity-scoped view
 * model. onResume clears the recycled view pool and asks the view model to start. onDestroyView
 * saves the scroll states of the nested lists and detaches the adapter.
 */
package ch.ricardo.ui.cockpit.jalveTor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ranges.saveRecyclerViewStates
import app.jalvetor.ProtoDefaults
import app.jalvetor.JalveTorAdapter
import app.jalvetor.JalveTorViewModel
import app.jalvetor.ArticleClickHandler
import app.jalvetor.NavigateToArticleSRP
import app.jalvetor.NavigateToPublicProfile
import app.jalvetor.NavigateToSellerOffersPage
import app.jalvetor.RecyclerViewPopulatedHandler
import app.jalvetor.collectViewState
import app.jalvetor.onBookmarkClickedCoroutine
import app.jalvetor.subscribeToEvents
import app.jalvetor.subscribeToNavigation
import app.article2.ArticleModel
import app.wishlist.OnArticleWishlistChanged
import app.wishlist.WishlistEvent
import androidx.navigation.fragment.findNavController
import app.wishlist.ArticleWishlistViewModel
import com.qxl.Client.R
import com.qxl.Client.databinding.FragmentJalveTorBinding
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.fragmentScope
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.scope.Scope
import ui.base.BindingBaseFragment
import ui.helpers.hide
import ui.helpers.show

class JalveTorFragment : BindingBaseFragment<FragmentJalveTorBinding>(), AndroidScopeComponent {

    /**
     * The Koin scope is tied to this fragment's lifecycle, as AndroidScopeComponent requires.
     */
    override val scope: Scope by fragmentScope()

    override fun getLayoutResId() = R.layout.fragment_saved_sellers
    override fun isAccountScreen() = true

    lateinit var jalveTorAdapter: JalveTorAdapter

    internal val viewModel by viewModel<JalveTorViewModel>()

    override fun getViewModel() = viewModel

    /**
     * Both values are lazy, so the Koin lookup and findNavController run on first access rather
     * than when the fragment is constructed.
     */
    internal val sellersDependency = lazy { get<ProtoDefaults>() }
    internal val lazyDependency = lazy { findNavController() }

    /**
     * Because this view model is scoped to the activity, its wishlist events are shared with other
     * screens in the same activity.
     */
    private val otherViewModel by activityViewModel<ArticleWishlistViewModel>()

    /**
     * In the error state only the error view stays visible; loading, list and empty-result views
     * are hidden.
     */
    override fun onErrorViewReady() {
        binding?.apply {
            loadingView.hide()
            jalveTor.hide()
            emptyResults.hide()
            errorView.show()
        }
    }

    override fun onDestroyView() {
        val viewModel = getViewModel()
        // Store the states of the nested article lists before their views go away
        saveRecyclerViewStates(jalveTorAdapter.articleRecyclerViews, viewModel.articles)
        // The adapter field outlives the view, so clearing it from the RecyclerView lets the
        // destroyed view hierarchy be released.
        binding?.jalveTor?.adapter = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        binding?.apply {
            // Clearing the pool makes rows bind fresh view holders after a resume instead of
            // reusing pooled ones.
            jalveTor.recycledViewPool.clear()

            getViewModel().onStart()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            jalveTor.layoutManager = LinearLayoutManager(jalveTor.context)
            jalveTorAdapter = JalveTorAdapter(
                onArticleClick = ArticleClickHandler(this@JalveTorFragment),
                onSellerNicknameClick = ::onSellerClickHandler,
                onMoreResultsClick = ::actionHandler,
                onRecyclerViewPopulated = RecyclerViewPopulatedHandler(this@JalveTorFragment),
                onBookmarkClick = ::onArticleWishlistButtonClickHandler,
                onAIClicked = ::callbackHandler
            )
            jalveTor.adapter = jalveTorAdapter
        }
        // Each collector gets its own coroutine because collecting suspends. The view lifecycle
        // scope cancels all three when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { collectViewState() }
        viewLifecycleOwner.lifecycleScope.launch { subscribeToNavigation() }
        viewLifecycleOwner.lifecycleScope.launch { subscribeToEvents() }

        // Null events are ignored.
        otherViewModel.events.observe(viewLifecycleOwner) { event -> if (event != null) proceedToNextStep(event) }
    }

    /** A seller's nickname opens the seller's public profile. */
    private fun onSellerClickHandler(nickname: String) {
        // tryEmit sends the value without suspending, so a click handler can emit directly without
        // starting a coroutine.
        viewModel.sellersState.tryEmit(NavigateToPublicProfile(nickname))
    }

    /** "More results" opens the search of the seller's articles. */
    private fun actionHandler(nickname: String, searchId: String) {
        viewModel.sellersState.tryEmit(NavigateToSellerOffersPage(nickname, searchId))
    }

    /** The bookmark of an article in a seller's row saves or unsaves it. */
    private fun onArticleWishlistButtonClickHandler(article: ArticleModel) {
        // The bookmark toggle is a suspend call, so it runs in a coroutine started through the
        // view model.
        viewModel.launch { viewModel.onBookmarkClickedCoroutine(article) }
    }

    /** An article's similar-articles action opens the search results for that article. */
    private fun callbackHandler(articleId: String) {
        viewModel.sellersState.tryEmit(NavigateToArticleSRP(articleId))
    }

    /** A wishlist change made on another screen updates the sellers' rows. */
    private fun proceedToNextStep(event: WishlistEvent) {
        if (event is OnArticleWishlistChanged) viewModel.updateArticleWishlist(event.articleId, event.onWishlist)
    }

    /**
     * The binding is inflated without a parent view.
     */
    override fun createBinding(inflater: LayoutInflater): FragmentJalveTorBinding = FragmentJalveTorBinding.inflate(inflater)
}
