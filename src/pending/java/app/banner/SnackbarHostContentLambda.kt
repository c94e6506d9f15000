/*
 * Draws a SnackbarHost for the held state.
 */
package app.banner

import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composer

class SnackbarHostContentLambda(
    val snackbarHostState: SnackbarHostState,
) : Function3<SnackbarHostState, Composer, Int, Unit> {
    override fun invoke(it: SnackbarHostState, p1: Composer, p2: Int) {
        // Skips recomposition when nothing changed
        if ((p2 and 81) != 16 || !p1.i()) {
            SnackbarHost(snackbarHostState, null, null, p1, 6)
        } else {
            p1.D()
        }
    }
}
