/*
 * Function object that composes CheckoutPager with the screen content, defaults, pager state and
 * the back, retry, done and select callbacks captured at construction, so the pager can be passed
 * wherever a two-argument Composer function is expected.
 */
package app.checkout.ui3

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import ch.ricardo.checkout.CheckoutArgs

class CompletionContentLambda(
    val content: Content,
    val checkoutArgs: CheckoutArgs,
    val state: Defaults,
    val pagerState: PagerState,
    val onBack: () -> Unit,
    val onRetry: () -> Unit,
    val onDone: () -> Unit,
    val onSelect: (app.ui2.ButtonEvent) -> Unit,
    val changedFlags: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changedFlags: Int,
    ) {
        // changed uses the stored flags with the lowest bit set, not the invoke parameter.
        CheckoutPager(
            content = content,
            checkoutArgs = checkoutArgs,
            state = state,
            pagerState = pagerState,
            onBack = onBack,
            onRetry = onRetry,
            onDone = onDone,
            onSelect = onSelect,
            composer = composer,
            changed = updateChangedFlags(this.changedFlags or 1)
        )
    }

}
