/*
 * Suspending helper that runs when the observed results state is an ErrorState and then passes
 * BottomSheetValue.Collapsed to e_2.e with scaffoldState.a.a.
 */
package app.similar

import androidx.compose.runtime.State
import androidx.compose.material.BottomSheetValue
import c2.e_2
import androidx.compose.material.BottomSheetScaffoldState

class CollapseOnResultEffect(
    private val scaffoldState: BottomSheetScaffoldState,
    private val resultState: State<SimilarResultsState>,
) {
    suspend fun run() {
        // The state is read once per call, so a later change to it takes effect only through
        // another run.
        val value = resultState.value
        if (value is SimilarResultsState.ErrorState)
            e_2.e(scaffoldState.a.a, BottomSheetValue.Collapsed)
    }
}
