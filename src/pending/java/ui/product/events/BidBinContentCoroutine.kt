/*
 * Handles a visible bid state by raising the loading flag, then, unless it is already animated,
 * waiting out the fragment's animator set and toggling the expanded state, and finally calling
 * onComplete and clearing loading.
 */
package ui.product.events

import androidx.compose.runtime.MutableState
import bidding.BidState
import ch.ricardo.ui.product.ProductFragment
import kotlinx.coroutines.delay

private suspend fun bidBinContentCoroutine(
    bidState: BidState?,
    fragment: ProductFragment,
    onComplete: () -> Unit,
    loadingState: MutableState<Boolean>,
) {
    // A null or hidden bid state does nothing at all, so onComplete is not called either.
    if (bidState != null && bidState.isVisible) {
        loadingState.value = true
        if (!bidState.isAnimated) {
            // Let the running animation finish before toggling the expanded state.
            fragment.animatorSet?.let { animator ->
                val remainingTime = animator.totalDuration - animator.currentPlayTime
                delay(remainingTime)
            }
            fragment.viewModel.toggleExpandedState()
        }
        onComplete()
        loadingState.value = false
    }
}
