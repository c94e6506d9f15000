/*
 * Screen listing the sorting options from its navigation arguments in a vertical RecyclerView.
 * Item taps go to a SortingTypeListener built on this fragment, and the toolbar's navigation icon
 * uses a CopyClickListener on it as well. A sorting event is sent through the view model's tracker
 * each time the view is created.
 */
package ch.ricardo.ui.searchResult.filters.sorting

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ch.ricardo.base.BaseFragment
import com.google.android.material.appbar.MaterialToolbar
import com.qxl.Client.R
import listeners.CopyClickListener
import search.SearchViewModel
import sortingtype.SortingTypeAdapter
import sortingtype.SortingTypeFragmentArgs
import sortingtype.SortingTypeListener
import sortingtype.SortingTypeViewModel
import tracking.TrackingAction
import tracking.TrackingCategory
import tracking.TrackingEvent
import tracking.TrackingOrigin
import tracking.TrackingScreen
import tracking.TrackingSection

class SortingTypeFragment: BaseFragment() {

    /**
     * Synchronized lazy initialization, so concurrent first reads share one instance.
     */
    override val viewModel: SortingTypeViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        op.b_2.a(this, null, SortingTypeViewModel::class, null)
    }
    private val service: SearchViewModel by lazy(LazyThreadSafetyMode.NONE) {
        op.a_2.a(this, null, SearchViewModel::class, null)
    }

    private val navArgs: SortingTypeFragmentArgs by navArgs()

    override val layoutId: Int = R.layout.fragment_sorting_type

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.sortTypeList).apply {
            layoutManager = LinearLayoutManager(context)
            // Reading navArgs throws if the fragment was opened without arguments.
            adapter = SortingTypeAdapter(navArgs.sortingTypes.value, SortingTypeListener(this@SortingTypeFragment))
        }

        requireView().findViewById<MaterialToolbar>(R.id.toolbar).setNavigationOnClickListener(CopyClickListener(this))

        // Runs again whenever the view is recreated, such as after a configuration change.
        TrackingEvent.track(
            viewModel.tracker,
            TrackingSection.Search,
            TrackingScreen.SortingType,
            TrackingCategory.Filters,
            TrackingAction.Sorting,
            TrackingOrigin.SearchResults
        )
    }
}
