/*
 * Saves the prices, passing true, inside the view model's coroutine scope.
 */
package price

import app.base.compose.CoroutineViewModel

internal fun PriceViewModel.submit() {
    CoroutineViewModel.launchInScope(this) {
        savePrices(true)
    }
}
