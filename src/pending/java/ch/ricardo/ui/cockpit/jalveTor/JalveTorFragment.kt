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
import app.jalvetor.JalveTorViewStateCollector
import app.jalvetor.SubscribeToEventsCoroutine
import app.jalvetor.SubscribeToNavigationCoroutine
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

    override val scope: Scope by fragmentScope()

    override val layoutResId = R.layout.fragment_saved_sellers
    override fun isAccountScreen() = true

    lateinit var jalveTorAdapter: JalveTorAdapter

    private val jalveTorViewModel by viewModel<JalveTorViewModel>()

    override fun getViewModel() = jalveTorViewModel

    private val sellersDependency by lazy { get<ProtoDefaults>() }
    private val lazyDependency by lazy { JalveTorRepository() }

    private val otherViewModel by activityViewModel<ArticleWishlistViewModel>()

    /**
     * Only the error view stays visible; loading, list and empty views are hidden.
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
        // Detaching the adapter lets the RecyclerView drop its views, so the adapter, which lives
        // only until the next onViewCreated, does not keep the old view alive. The nested list
        // states must already be saved above.
        binding?.jalveTor?.adapter = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        binding?.apply {
            // Pooled row views are dropped before each refetch so rows are built fresh.
            jalveTor.recycledViewPool.clear()

            getViewModel().fetchJalveTor()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            jalveTor.layoutManager = LinearLayoutManager(jalveTor.context)
            jalveTorAdapter = JalveTorAdapter(
                onArticleClickHandler = ::onArticleClickHandler,
                onSellerClickHandler = ::onSellerClickHandler,
                actionHandler = ::actionHandler,
                recyclerViewPopulatedHandler = ::recyclerViewPopulatedHandler,
                onArticleWishlistButtonClickHandler = ::onArticleWishlistButtonClickHandler,
                callbackHandler = ::callbackHandler
            )
            jalveTor.adapter = jalveTorAdapter
        }
        // Launched in the view lifecycle scope, these collectors are cancelled in onDestroyView
        // and started anew with each new view, so they never run twice.
        viewLifecycleOwner.lifecycleScope.launch { JalveTorViewStateCollector() }
        viewLifecycleOwner.lifecycleScope.launch { SubscribeToNavigationCoroutine() }
        viewLifecycleOwner.lifecycleScope.launch { SubscribeToEventsCoroutine() }

        // The wishlist view model is shared across the activity. Observing with the view lifecycle
        // stops delivery after the view is gone, and null events are ignored.
        otherViewModel.eventStart.observe(viewLifecycleOwner) { event -> if (event != null) proceedToNextStep(event) }
    }

    override fun createBinding(inflater: LayoutInflater): FragmentJalveTorBinding = FragmentJalveTorBinding.inflate(inflater)
}
