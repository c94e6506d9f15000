/*
 * Collects timer ticks into the product screen only while the fragment's view lifecycle is at
 * least minimumState, restarting collection each time it re-enters that state.
 */
package ui.product.events

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import ch.ricardo.ui.product.ProductFragment
import kotlinx.coroutines.flow.Flow

suspend fun ProductTimerCollectCoroutine(
    fragment: Fragment,
    minimumState: Lifecycle.State,
    flow: Flow<ProductTimerTick>,
    productFragment: ProductFragment
) {
    // viewLifecycleOwner throws if the fragment has no view, so call this only after the view is
    // created.
    val owner = fragment.viewLifecycleOwner
    // Suspends until the view lifecycle is destroyed; dropping below minimumState cancels the
    // inner collection.
    owner.lifecycle.repeatOnLifecycle(minimumState) {
        TimerFlowCollectCoroutine(
            flow = flow,
            productFragment = productFragment
        )
    }
}
