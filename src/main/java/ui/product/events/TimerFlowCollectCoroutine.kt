/*
 * Suspends while every tick of flow goes to a new TimerCountdownCollector, until the flow
 * completes or the caller is cancelled.
 */
package ui.product.events

import ch.ricardo.ui.product.ProductFragment
import kotlinx.coroutines.flow.Flow

suspend fun TimerFlowCollectCoroutine(
    flow: Flow<ProductTimerTick>,
    productFragment: ProductFragment
) {
    flow.collect(
        TimerCountdownCollector(
            productFragment = productFragment
        )
    )
}
