/*
 * A one-argument callback whose behaviour is fixed by the constructor that built it. Selector 0
 * holds a SearchResultViewModel and reads the argument as a Boolean display-mode flag. Selector 1
 * holds a PaymentDetailsViewModel and reads the argument as a ResultError. Selector and receiver
 * are always set together, so their pairing holds.
 */
package app.search.navigation

import app.paymentdetails.PaymentDetailsState
import app.paymentdetails.PaymentDetailsViewModel
import ch.ricardo.shared.util.ResultError
import ch.ricardo.ui.searchResult.SearchResultViewModel
import kotlinx.coroutines.flow.update

class SearchResultFunctionAdapter : (Any?) -> Unit {

    private var selector: Int = 0
    private var receiver: Any? = null

    constructor(searchResultViewModel: SearchResultViewModel) {
        selector = 0
        receiver = searchResultViewModel
    }

    constructor(paymentDetailsViewModel: PaymentDetailsViewModel) {
        selector = 1
        receiver = paymentDetailsViewModel
    }

    override fun invoke(p0: Any?) {
        when (selector) {
            0 -> {
                // Both casts assume the caller passes the argument type that matches the chosen
                // constructor; any other type throws ClassCastException.
                val displayModeToggled = p0 as Boolean
                val viewModel = receiver as SearchResultViewModel
                viewModel.saveDisplayMode(displayModeToggled)
                // The display mode is saved first, and then the grid flag is copied into the
                // current content state and published through screenState.
                viewModel.screenState.update {
                    it.copy(content = viewModel.getContentState().copy(isGridView = displayModeToggled))
                }
            }
            else -> {
                // The cast only checks the argument's type and discards its value; the state
                // becomes Error whatever the error was.
                p0 as ResultError
                (receiver as PaymentDetailsViewModel).state.update { PaymentDetailsState.Error }
            }
        }
    }

}
