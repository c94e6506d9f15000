/*
 * Logs a next-button click tagged "price" in the view model's coroutine scope.
 */
package price

import app.base.compose.CoroutineViewModel

internal fun PriceViewModel.trackNextButton() {
    CoroutineViewModel.launchInScope(this) {
        analytics.trackNextButtonClicked("price")
    }
}
