package app.banner

import androidx.compose.material.SnackbarHostState
import l2.l_2

class SnackbarHostContentLambda(
    val snackbarHostState: SnackbarHostState,
) : Function3<SnackbarHostState, l_2, Int, Unit> {
    /**
     * The `it` argument is ignored; the host state captured at construction is passed on instead.
     */
    override fun invoke(it: SnackbarHostState, p1: l_2, p2: Int) {
        // Skips recomposition when nothing changed
        if ((p2 and 81) != 16 || !p1.i()) {
            c2.j8_2.b(snackbarHostState, null, null, p1, 6)
        } else {
            p1.D()
        }
    }
}
