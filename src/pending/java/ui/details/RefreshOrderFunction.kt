/*
 * A function object that refreshes the order on the view model's dispatcher in a newly created
 * coroutine scope. invoke returns once the coroutine is launched, not when the refresh ends.
 */
package ui.details

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RefreshOrderFunction(
    private val receiver: WebViewScreenViewModel,
) : () -> Unit {

    override fun invoke() {
        CoroutineScope(receiver.dispatcher)
            .launch { RefreshOrderContinuation(receiver).run() }
    }
}
