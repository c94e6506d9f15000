package app.similar

import androidx.compose.runtime.State
import c2.c1_2
import c2.e_2
import c2.y0_2

class CollapseOnResultEffect(
    private val scaffoldState: y0_2,
    private val resultState: State<SimilarResultsState>,
) {
    suspend fun run() {
        val value = resultState.value
        // Only ErrorState leads to the Collapsed call; other states do nothing.
        if (value is SimilarResultsState.ErrorState)
            e_2.e(scaffoldState.a.a, c1_2.Collapsed)
    }
}
