/*
 * Chooses what the overview shows for each OverviewState: placeholder rows while loading, order
 * details on success, and an error view on ErrorState.
 */
package app.order.overview

import androidx.compose.runtime.Composer

class PurchaseOverviewAnimatedContent(
    val onConfirm: () -> Unit,
    val onDismiss: () -> Unit,
) : Function4<AnimatedContentScope, OverviewState, Composer, Int, Unit> {
    override fun invoke(
        p1: AnimatedContentScope,
        p2: OverviewState,
        p3: Composer,
        p4: Int,
    ) {
        // Only the success branch uses onConfirm, and only the error branch uses onDismiss.
        when (p2) {
            is OverviewState.LoadingState -> PriceAndLocationRows(0, p3)
            is OverviewState.SuccessState -> OrderDetailsSection(p2, onConfirm, p3, 0)
            is OverviewState.ErrorState -> ErrorState(onDismiss, p3, 0)
        }
    }
}
