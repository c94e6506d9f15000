/*
 * Runs the search filter screen. onCreate copies the navigation arguments into the fragment-scoped
 * FiltersViewModel, and onCreate must run before onViewCreated because the later reconciliation
 * reads those fields. onViewCreated then observes the price and location ranges, sends every
 * control's click to a view-model action, and rearranges the layout when a saved search is being
 * edited. It also aligns sorting and category with the activity-shared SearchViewModel, then calls
 * updateState and tracks a page view. Seek bar positions become prices through a binary search
 * over priceToProgress, and onDestroy saves the search in saved-search mode.
 */
package ch.ricardo.ui.searchResult.filters

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs
import ch.ricardo.base.BaseFragment
import ch.ricardo.base.BaseViewModel
import ch.ricardo.data.search.SearchFilters
import ch.ricardo.util.ui.views.LoadingButton
import ch.ricardo.util.ui.views.input.InputView
import ch.ricardo.util.ui.views.input.SearchEditText
import ch.ricardo.util.ui.views.sections.SectionWithSelectionView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputLayout
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.qxl.Client.R
import ui.helpers.hide
import extensions.priceToProgress
import ui.helpers.show
import filtering.FiltersNavArgs
import filtering.FiltersViewModel
import filtering.SearchViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import tracking.TrackingAction
import tracking.TrackingCategory
import tracking.TrackingEvent
import tracking.TrackingParameter
import tracking.TrackingScreen
import tracking.TrackingType
import uiutil.hideKeyboard
import uiutil.onImeAction
import uiutil.setSearchCallbacks

/**
 * Holds two view models: filtersViewModel belongs to this fragment and drives the screen, while
 * searchViewModel comes from Koin's sharedViewModel and is therefore scoped to the host activity.
 */
class FiltersFragment : BaseFragment() {

    override val layoutResId: Int = R.layout.fragment_filters

    override val baseViewModel: BaseViewModel
        get() = filtersViewModel

    private val filtersViewModel: FiltersViewModel by viewModel()

    private val searchViewModel: SearchViewModel by sharedViewModel()

    private val navArgs: FiltersNavArgs by navArgs()

    /**
     * Set once in onCreate and read by onViewCreated and onDestroy to switch between plain
     * filtering and saved-search editing.
     */
    var isSavedSearch = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing args object compares unequal to SavedSearch, so the screen falls back to plain
        // filter mode.
        isSavedSearch = navArgs.args?.userOrigin == FiltersUserOrigin.SavedSearch

        val model = filtersViewModel
        val args = navArgs.args
        // Without arguments the view model keeps whatever values it already holds, and none of
        // these fields are overwritten.
        if (args != null) {
            model.searchFilters = args.filters
            model.savedSearchId = args.savedSearchId
            model.searchTerm = args.searchTerm
            model.isSavedSearch = args.userOrigin == FiltersUserOrigin.SavedSearch
            model.selectedCategoryId = args.filters.categoryId
            // Used later in onViewCreated: a category preselected here stops the view model from
            // keeping its own category unchanged.
            model.hasPreselectedCategory = args.filters.categoryId != null
            model.userOrigin = args.userOrigin
        }
    }

    /**
     * Clamps the upper bound to 10_000 and adds a plus sign whenever the clamp applies, because
     * 10_000 stands for "no upper limit". For example, (null, 500) gives "CHF 0 - 500", while
     * (200, 20_000) and (200, null) both give "CHF 200 - 10000+". A value of exactly 10_000 also
     * gets the plus.
     */
    fun updatePriceLabel(view: TextView, range: Pair<Int?, Int?>) {
        val min = range.first ?: DEFAULT_VALUE
        val max = range.second?.takeIf { it <= 10_000 } ?: 10_000
        view.text = if (max != 10_000) {
            "CHF $min - $max"
        } else {
            "CHF $min - $max+"
        }
    }

    /**
     * Null bounds become 0 and 10_000 before priceToProgress converts them to seek bar positions.
     */
    fun updatePriceRange(range: Pair<Int?, Int?>) {
        val bar = requireView().findViewById<RangeSeekBar>(R.id.priceRangeSeekBar)
        val maxProgress = priceToProgress(range.second ?: 10_000)
        // The seek bar needs a maximum above zero
        val max = if (maxProgress == 0F) 0.0001F else maxProgress
        bar.g(priceToProgress(range.first ?: 0), max)
        // The raw range is passed here because updatePriceLabel does its own clamping and null
        // handling.
        updatePriceLabel(requireView().findViewById(R.id.priceRange), range)
    }

    override fun onDestroy() {
        if (isSavedSearch) {
            searchViewModel.saveSearch()
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Null emissions are skipped, so the bar and label keep their last position.
        filtersViewModel.priceRangeLiveData.observe(viewLifecycleOwner) { range ->
            range?.let { updatePriceRange(it) }
        }
        // Every emission re-enables all five distance options and then checks only the option that
        // matches the value.
        filtersViewModel.locationRangeLiveData.observe(viewLifecycleOwner) { range -> setLocationRangeSelection(true, range) }

        requireView().findViewById<MaterialToolbar>(R.id.toolbar).setNavigationOnClickListener {
            filtersViewModel.closeFilters()
        }

        requireView().findViewById<TextView>(R.id.clear).setOnClickListener {
            filtersViewModel.clearFilters()
        }

        requireView().findViewById<SectionWithSelectionView>(R.id.sortingSection).setOnClickListener {
            filtersViewModel.selectSorting()
        }

        requireView().findViewById<SectionWithSelectionView>(R.id.categoriesSection).setOnClickListener {
            filtersViewModel.selectCategories()
        }

        requireView().findViewById<CheckedTextView>(R.id.conditionNew).setOnClickListener {
            filtersViewModel.toggleConditionNew()
        }
        requireView().findViewById<CheckedTextView>(R.id.conditionUsed).setOnClickListener {
            filtersViewModel.toggleConditionUsed()
        }
        requireView().findViewById<CheckedTextView>(R.id.conditionAntique).setOnClickListener {
            filtersViewModel.toggleConditionAntique()
        }
        requireView().findViewById<CheckedTextView>(R.id.conditionDefective).setOnClickListener {
            filtersViewModel.toggleConditionDefective()
        }
        requireView().findViewById<CheckedTextView>(R.id.offerTypeAuction).setOnClickListener {
            filtersViewModel.toggleAuctionOffer()
        }
        requireView().findViewById<CheckedTextView>(R.id.offerTypeFixedPrice).setOnClickListener {
            filtersViewModel.toggleFixedPriceOffer()
        }
        requireView().findViewById<CheckedTextView>(R.id.deliveryTypePaid).setOnClickListener {
            filtersViewModel.toggleDeliveryPaid()
        }
        requireView().findViewById<CheckedTextView>(R.id.deliveryTypePickup).setOnClickListener {
            filtersViewModel.toggleDeliveryPickup()
        }
        requireView().findViewById<CheckedTextView>(R.id.deliveryTypeFree).setOnClickListener {
            filtersViewModel.toggleDeliveryFree()
        }
        requireView().findViewById<CheckedTextView>(R.id.locationRangeZero).setOnClickListener {
            // These range strings must match the cases in setLocationRangeSelection, or the
            // observed value will check no option.
            filtersViewModel.selectLocationRange("0")
        }
        requireView().findViewById<CheckedTextView>(R.id.locationRangeTen).setOnClickListener {
            filtersViewModel.selectLocationRange("10")
        }
        requireView().findViewById<CheckedTextView>(R.id.locationRangeTwenty).setOnClickListener {
            filtersViewModel.selectLocationRange("20")
        }
        requireView().findViewById<CheckedTextView>(R.id.locationRangeThirtyFive).setOnClickListener {
            filtersViewModel.selectLocationRange("35")
        }
        requireView().findViewById<CheckedTextView>(R.id.locationRangeFifty).setOnClickListener {
            filtersViewModel.selectLocationRange("50")
        }
        requireView().findViewById<CheckedTextView>(R.id.sellerTypePrivate).setOnClickListener {
            filtersViewModel.togglePrivateSeller()
        }
        requireView().findViewById<CheckedTextView>(R.id.sellerTypeCommercial).setOnClickListener {
            filtersViewModel.toggleCommercialSeller()
        }
        requireView().findViewById<LoadingButton>(R.id.searchButton).setOnClickListener {
            filtersViewModel.submitFilters()
        }

        requireView().findViewById<LoadingButton>(R.id.myLocation).setOnClickListener {
            filtersViewModel.selectLocation()
        }

        // Only the Done action commits the zip code. It first drops focus and hides the keyboard,
        // then returns true to consume the event. Any other action returns false, so the editor
        // keeps its default handling.
        requireView().findViewById<InputView>(R.id.zipCode).apply {
            findViewById<TextInputLayout>(R.id.wrapper).editText?.setOnEditorActionListener { textView, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    clearFocusAndHideKeyboard(this)

                    filtersViewModel.updateZipCode(textView.text.toString())
                    true
                } else {
                    false
                }
            }
        }

        // The toolbar is selected whenever the list is scrolled away from the top and deselected
        // again at scrollY 0.
        requireView().findViewById<ScrollView>(R.id.filters).setOnScrollChangeListener { _, _, scrollY, _, _ ->
            requireView().findViewById<MaterialToolbar>(R.id.toolbar).isSelected = scrollY > 0
        }

        // The labels are formatted from the same distances that the click handlers send as
        // strings.
        requireView().findViewById<CheckedTextView>(R.id.locationRangeZero).text =
            getString(R.string.Filters_Location_Range, 0)
        requireView().findViewById<CheckedTextView>(R.id.locationRangeTen).text =
            getString(R.string.Filters_Location_Range, 10)
        requireView().findViewById<CheckedTextView>(R.id.locationRangeTwenty).text =
            getString(R.string.Filters_Location_Range, 20)
        requireView().findViewById<CheckedTextView>(R.id.locationRangeThirtyFive).text =
            getString(R.string.Filters_Location_Range, 35)
        requireView().findViewById<CheckedTextView>(R.id.locationRangeFifty).text =
            getString(R.string.Filters_Location_Range, 50)

        requireView().findViewById<RangeSeekBar>(R.id.priceRangeSeekBar).setOnRangeChangedListener(
            object : OnRangeChangedListener {
                // Fires for every movement, so the price and label update live while the search
                // waits for the touch to end. Positions are turned back into prices first.
                override fun onRangeChanged(view: RangeSeekBar?, left: Float, right: Float, isFromUser: Boolean) {
                    // Both thumb positions are turned into prices, stored in the view model, and
                    // shown on the label, but no search is started here.
                    val prices = Pair(progressToPriceValue(left), progressToPriceValue(right))
                    filtersViewModel.updatePriceRange(prices)
                    updatePriceLabel(
                        requireView().findViewById(R.id.priceRange),
                        prices
                    )
                }

                override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
                }

                // A search is requested only when the finger lifts. It goes through the debounced
                // call, so quick repeated drags do not each start a search.
                override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
                    filtersViewModel.requestSearchWithDebounce()
                }
            }
        )

        // In saved-search mode, this block shows the search field and the delete icon, hides
        // sorting, and re-chains the constraints.
        if (isSavedSearch) {
            // Editing a saved search also shows its search term
            val searchEditText = requireView().findViewById<SearchEditText>(R.id.search)

            // The first lambda sends the current text to the shared SearchViewModel, and the
            // second lambda empties the field.
            searchEditText.setSearchCallbacks(
                {
                    searchViewModel.onSearchTextChanged(searchEditText.text.toString())
                },
                {
                    searchEditText.text?.clear()
                }
            )

            // Every edit also updates the filters view model's search term. A null Editable is
            // stored as an empty string.
            searchEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    filtersViewModel.updateSearchTerm(s?.toString().orEmpty())
                }
            })

            // The search key only clears focus and hides the keyboard; it does not submit the
            // filters.
            searchEditText.onImeAction(EditorInfo.IME_ACTION_SEARCH) {
                clearFocusAndHideKeyboard(searchEditText)
            }
            // The keyboard is hidden whenever the field loses focus, for example after
            // clearFocusAndHideKeyboard.
            searchEditText.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    activity?.hideKeyboard(searchEditText)
                }
            }
            searchEditText.show()

            // Sorting is hidden, so the constraints below are rewired so that the conditions title
            // sits under categories and categories sit under the search field.
            requireView().findViewById<SectionWithSelectionView>(R.id.sortingSection).hide()
            requireView().findViewById<ImageView>(R.id.removeSearch).show()
            requireView().findViewById<MaterialToolbar>(R.id.toolbar).setTitle(R.string.EditSearch_Title)

            requireView().findViewById<ImageView>(R.id.removeSearch).setOnClickListener {
                searchViewModel.deleteSaveSearch()
            }

            requireView().findViewById<View>(R.id.conditionTitle).run {
                // Writing the changed params back through the layoutParams property makes the view
                // lay itself out again with the new topToBottom anchor.
                val layoutParams = layoutParams as ConstraintLayout.LayoutParams
                layoutParams.topToBottom = requireView().findViewById<SectionWithSelectionView>(R.id.categoriesSection).id
                this.layoutParams = layoutParams
            }
            requireView().findViewById<View>(R.id.categoriesSection).run {
                val layoutParams = layoutParams as ConstraintLayout.LayoutParams
                layoutParams.topToBottom = searchEditText.id
                this.layoutParams = layoutParams
            }
        } else {
            requireView().findViewById<MaterialToolbar>(R.id.toolbar).setTitle(R.string.Filters_Title)
        }

        val model = filtersViewModel
        // The shared SearchViewModel must already hold filters when this screen is created, or the
        // non-null assertion throws.
        val filters: SearchFilters = searchViewModel.filtersLiveData.value!!
        // First case: the shared sorting differs from this screen's sorting and no saved search is
        // being edited. The screen tracks a label for the new sorting type, adopts it, and shows
        // the category it already has. Any sorting value without a listed label is tracked as
        // "Best matches".
        if (filters.sortingType != model.searchFilters.sortingType && !model.isSavedSearch) {
            val sortingType = filters.sortingType
            // Tracking label per sorting type
            model.trackEvent(
                TrackingEvent.SortingChanged,
                when (sortingType) {
                    1 -> "Offers ending soon"
                    2 -> "New listings"
                    5 -> "Offers with most bids"
                    9 -> "Lowest prices"
                    10 -> "Highest prices"
                    else -> "Best matches"
                }
            )
            model.searchFilters = model.searchFilters.copy(sortingType = sortingType)
            model.showCategory(model.category)
        } else if (filters.categoryId == model.searchFilters.categoryId && !model.hasPreselectedCategory) {
            if (model.searchFilters.categoryId != null) {
                model.selectedCategoryId = model.searchFilters.categoryId!!
            }
            model.showCategory(model.category)
        } else {
            val categoryId = filters.categoryId
            model.selectedCategoryId = categoryId
            model.searchFilters = model.searchFilters.copy(categoryId = categoryId)
            if (categoryId != null) {
                // The tracking parameters hold only the category id.
                val params = LinkedHashMap<TrackingParameter, String>()
                params[TrackingParameter.CategoryId] = categoryId
                model.tracker.track(
                    TrackingType.Interaction,
                    TrackingEvent.CategorySelected,
                    TrackingCategory.Search,
                    TrackingAction.SelectCategory,
                    TrackingScreen.CategoryFilter,
                    params = params
                )
                model.launch {
                    model.loadCategory(categoryId)
                }
            } else {
                // A null shared category clears both the stored category and the category shown on
                // screen.
                model.category = null
                model.showCategory(null)
            }
        }
        // Runs after whichever branch ran, so the screen state reflects the adjusted sorting and
        // category.
        model.updateState()
        // This page view is tracked on every onViewCreated, including each time the view is
        // recreated.
        model.tracker.track(
            TrackingType.PageView,
            TrackingEvent.FiltersViewed,
            TrackingCategory.Search,
            TrackingAction.ViewFilters,
            TrackingScreen.Filters
        )
    }

    /**
     * First unchecks and enables or disables all five options, then checks at most one. A null or
     * unrecognised value leaves every option unchecked.
     */
    fun setLocationRangeSelection(enabled: Boolean, selected: String?) {
        requireView().findViewById<CheckedTextView>(R.id.locationRangeZero).isEnabled = enabled
        requireView().findViewById<CheckedTextView>(R.id.locationRangeZero).isChecked = false
        requireView().findViewById<CheckedTextView>(R.id.locationRangeTen).isEnabled = enabled
        requireView().findViewById<CheckedTextView>(R.id.locationRangeTen).isChecked = false
        requireView().findViewById<CheckedTextView>(R.id.locationRangeTwenty).isEnabled = enabled
        requireView().findViewById<CheckedTextView>(R.id.locationRangeTwenty).isChecked = false
        requireView().findViewById<CheckedTextView>(R.id.locationRangeThirtyFive).isEnabled = enabled
        requireView().findViewById<CheckedTextView>(R.id.locationRangeThirtyFive).isChecked = false
        requireView().findViewById<CheckedTextView>(R.id.locationRangeFifty).isEnabled = enabled
        requireView().findViewById<CheckedTextView>(R.id.locationRangeFifty).isChecked = false

        when (selected) {
            "0" -> requireView().findViewById<CheckedTextView>(R.id.locationRangeZero).isChecked = true
            "10" -> requireView().findViewById<CheckedTextView>(R.id.locationRangeTen).isChecked = true
            "20" -> requireView().findViewById<CheckedTextView>(R.id.locationRangeTwenty).isChecked = true
            "35" -> requireView().findViewById<CheckedTextView>(R.id.locationRangeThirtyFive).isChecked = true
            "50" -> requireView().findViewById<CheckedTextView>(R.id.locationRangeFifty).isChecked = true
        }
    }

    /**
     * Focus is cleared before the keyboard is hidden; without a host activity only the focus
     * change happens.
     */
    fun clearFocusAndHideKeyboard(view: View) {
        view.clearFocus()
        activity?.let { it.hideKeyboard(view) }
    }

    // Finds the lowest price within 0..10_000 whose progress reaches the given position.
    private fun progressToPriceValue(progress: Float): Int {
        // This is a lower-bound binary search, and it relies on priceToProgress never decreasing
        // as the price rises. On a first step of low 0 and high 10_000, mid is 5_000. If
        // priceToProgress(5_000) is below the target, low becomes 5_001; otherwise high becomes
        // 5_000. At most 14 halvings are needed.
        var low = 0
        var high = 10_000
        while (low < high) {
            val mid = (low + high) / 2
            if (priceToProgress(mid) < progress) low = mid + 1 else high = mid
        }
        // A position at or below priceToProgress(0) returns 0, and one beyond
        // priceToProgress(10_000) returns 10_000, so the result always stays within the label's
        // range.
        return low
    }

    companion object {
        /**
         * Used as the lower price shown on the label when no minimum is set.
         */
        const val DEFAULT_VALUE = 0
    }
}
