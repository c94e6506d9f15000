/*
 * Clears isSubmitting, leaving every other state field unchanged.
 */
package app.lanberel.ui

internal class SummaryReducerLambda : (SummaryViewState) -> SummaryViewState {

    override fun invoke(state: SummaryViewState): SummaryViewState =
        state.copy(isSubmitting = false)

}
