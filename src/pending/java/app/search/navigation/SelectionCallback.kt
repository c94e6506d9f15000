/*
 * Handles a selection made in a list and dispatches on a kind set by the constructor that was
 * used. A search-result suggestion narrows the current filters and reruns the search. A delivery
 * or payment method choice is launched as a task in its view model's scope.
 */
package app.search.navigation

import ch.ricardo.checkout.completion.ui.paymentmethod.PaymentMethodModel
import ch.ricardo.ui.filters.FilterType
import ch.ricardo.ui.searchResult.SearchResultViewModel
import deliverymethod.DeliveryMethodModel
import deliverymethod.DeliveryMethodSelection
import app.article.DeliveryMethodViewModel
import paymentmethod.PaymentMethodSelection
import paymentmethod.PaymentMethodViewModel
import suggestions.SuggestionUiModel
import app.base.compose.launchInScope

/**
 * The primary constructor is private, so the kind always matches the receiver's type. Kind 0 goes
 * with SearchResultViewModel, 1 with DeliveryMethodViewModel and 2 with PaymentMethodViewModel, so
 * only the cast of the value can fail.
 */
class SelectionCallback private constructor(private val kind: Int, private val receiver: Any) : Function1<Any?, Unit> {

    constructor(viewModel: SearchResultViewModel) : this(0, viewModel)

    constructor(viewModel: DeliveryMethodViewModel) : this(1, viewModel)

    constructor(viewModel: PaymentMethodViewModel) : this(2, viewModel)

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val suggestion = value as SuggestionUiModel
                val viewModel = receiver as SearchResultViewModel
                val filterType = suggestion.filterType
                // The filter updater is read before the branch, but only the attribute path uses
                // it.
                val filterUpdater = viewModel.filterUpdater
                val suggestionValue = suggestion.value
                // Only category and attribute suggestions change the search. Any other filter type
                // leaves the state untouched.
                if (filterType is FilterType.Category) {
                    viewModel.trackSuggestionSelected(categoryId = suggestionValue)
                    // Tracking has already run when the try begins, so a failure still leaves the
                    // selection tracked. A NumberFormatException from building the filters or
                    // refreshing goes to handleError instead of escaping the callback.
                    try {
                        val searchParams = viewModel.searchParams()
                        val filters = viewModel.searchParams().filters
                        searchParams.applyFilters(filters.setCategory(suggestionValue))
                        viewModel.refreshSearch()
                    } catch (e: NumberFormatException) {
                        viewModel.handleError(e)
                    }
                } else if (filterType is FilterType.Attribute) {
                    viewModel.trackSuggestionSelected(attributeValue = suggestionValue)
                    // The attribute filter receives exactly one selected value, which is the
                    // suggestion's own value.
                    val selectedValues = listOf(suggestionValue)
                    val attributeType = suggestion.filterType
                    try {
                        val searchParams = viewModel.searchParams()
                        val filters = viewModel.searchParams().filters
                        searchParams.applyFilters(filterUpdater.withAttribute(filters, attributeType, selectedValues))
                        viewModel.refreshSearch()
                    } catch (e: NumberFormatException) {
                        viewModel.handleError(e)
                    }
                }
            }

            1 -> {
                val deliveryMethod = value as DeliveryMethodModel
                val viewModel = receiver as DeliveryMethodViewModel
                launchInScope(viewModel, DeliveryMethodSelection(viewModel, deliveryMethod))
            }

            else -> {
                val paymentMethod = value as PaymentMethodModel
                val viewModel = receiver as PaymentMethodViewModel
                launchInScope(viewModel, PaymentMethodSelection(viewModel, paymentMethod))
            }
        }
    }
}
