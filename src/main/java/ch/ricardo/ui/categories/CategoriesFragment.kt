/*
 * Shows the category tree for browsing and searching. onCreate copies the navigation origin and
 * selected category id into the view model. onViewCreated sets up the list, the toolbar back
 * action and the observers for view state and navigation, hands over the search query and filters,
 * resets the state when the user came from filters, reports a screen view and finally calls
 * viewModel.onViewCreated. addCategoryView appends one tappable parent-category row to the header
 * layout, and createBinding builds the binding by hand, failing on the first missing view.
 */
package ch.ricardo.ui.categories

import app.analytics5.HitKind
import app.analytics5.ScreenCategory
import analytics2.AdEventSink
import app.analytics5.Activity2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import ui.base.BindingBaseFragment
import app.categories2.CategoriesFragmentArgs
import app.categories2.CategoriesNavigator
import app.categories2.CategoriesStateObserver
import app.categories2.CategoriesViewModel
import app.categories2.CategoryAdapter
import app.categories2.CategoryClickHandler
import app.categories2.FragmentClickListener
import app.categories2.Reset
import app.category.Category
import ch.ricardo.shared.data.search.SearchFilters
import ch.ricardo.util.ui.views.CategoryView
import com.google.android.material.appbar.MaterialToolbar
import com.qxl.Client.R
import app.binding.FragmentCategoriesBinding
import app.analytics.events.AnalyticsEvent
import ui.helpers.dpToPx
import ui.helpers.show
import app.analytics4.AnalyticsInteraction
import org.koin.androidx.viewmodel.ext.android.viewModel

class CategoriesFragment : BindingBaseFragment<FragmentCategoriesBinding>() {

    /**
     * Renaming the getter stops the property from generating a getViewModel() that would clash on
     * the JVM with the overriding function below.
     */
    @get:JvmName("getCategoriesViewModel")
    private val viewModel by viewModel<CategoriesViewModel>()

    val args: CategoriesFragmentArgs by navArgs()
    val adapter = CategoryAdapter(onChildCategoryClicked = CategoryClickHandler(this))

    override fun getViewModel() = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the view model holds the origin and selected id before onViewCreated
        // uses them; with no categoriesArgs the id stays null.
        viewModel.origin = args.categoryOriginArgs
        viewModel.selectedCategoryId = args.categoriesArgs?.categoryId
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setup initial options
        binding?.also { bnd ->
            bnd.categories.apply {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = this@CategoriesFragment.adapter
                addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            }

            binding?.toolbar?.setNavigationOnClickListener(FragmentClickListener(this, 0))

            // Both observers are bound to the view lifecycle, so they are dropped when the view is
            // destroyed and added again with each new view.
            viewModel.viewState.observe(viewLifecycleOwner, CategoriesStateObserver(bnd, this))

            viewModel.navigationEvents.observe(viewLifecycleOwner, CategoriesNavigator(this))

            val query = args.categoriesArgs?.query
            // Missing filters become an empty SearchFilters, so the view model never receives null
            // filters from here.
            val filters = args.categoriesArgs?.filters ?: SearchFilters()
            viewModel.searchText = query
            viewModel.searchFilters = filters
            // Arriving from filters starts from the Reset state, which the observer registered
            // above receives.
            if (viewModel.origin == CategoriesUserOrigin.Filters) {
                viewModel.viewState.value = Reset
            }
            // Sent each time the view is created, not once per fragment.
            AdEventSink.AdEventSinkDefaults.reportEventWithDefaults(
                viewModel.analyticsManager,
                HitKind.ScreenviewHit,
                AnalyticsEvent.CategoriesScreenViewed.instance,
                Activity2.SearchingActivity,
                AnalyticsInteraction.CategoriesInteraction,
                ScreenCategory.CategoryTree
            )
            // Called last, once the arguments, query and filters are set on the view model.
            viewModel.onViewCreated()
        }
    }

    fun addCategoryView(categoriesBinding: FragmentCategoriesBinding, category: Category) {
        val categoryView = CategoryView(requireContext())
        categoryView.setTitle(category.name)
        categoryView.setChildIndicatorVisible(category.hasNoChildren)
        categoryView.binding.childIndicator.apply {
            // rotationBy turns the indicator 180 degrees from its current angle, with animation,
            // on this newly made view.
            animate().rotationBy(180f).start()
        }
        // A left padding of 16 dp is converted to pixels for the current device.
        categoryView.setPadding(dpToPx(16, requireContext()), 0, 0, 0)

        categoryView.setOnClickListener {
            viewModel.onParentCategoryClicked(category)
        }
        categoryView.binding.divider.show()
        // Rows accumulate, because nothing here removes earlier rows before adding, and the layout
        // is made visible once it holds at least this row.
        categoriesBinding.parentCategoryLayout.addView(categoryView)
        categoriesBinding.parentCategoryLayout.show()
    }

    override fun createBinding(layoutInflater: LayoutInflater): FragmentCategoriesBinding {
        val view = layoutInflater.inflate(R.layout.fragment_categories, null, false)
        // id tracks the view being looked up so the exception names the first one missing; for
        // example, if categories and clear are present but loading is absent, the message reports
        // loading.
        var id = R.id.categories
        val categories = ViewBindings.findChildViewById<RecyclerView>(view, R.id.categories)
        if (categories != null) {
            id = R.id.clear
            val clear = ViewBindings.findChildViewById<TextView>(view, R.id.clear)
            if (clear != null) {
                id = R.id.loading
                val loading = ViewBindings.findChildViewById<ProgressBar>(view, R.id.loading)
                if (loading != null) {
                    // The root must be a ConstraintLayout, or this cast throws before the
                    // remaining lookups run.
                    val rootView = view as ConstraintLayout
                    id = R.id.parentCategoryLayout
                    val parentCategoryLayout =
                        ViewBindings.findChildViewById<LinearLayout>(view, R.id.parentCategoryLayout)
                    if (parentCategoryLayout != null) {
                        id = R.id.toolbar
                        val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
                        if (toolbar != null) {
                            return FragmentCategoriesBinding(
                                rootView,
                                categories,
                                clear,
                                loading,
                                parentCategoryLayout,
                                toolbar
                            )
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
