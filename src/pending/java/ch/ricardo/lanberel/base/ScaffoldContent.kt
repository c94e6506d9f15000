package ch.ricardo.lanberel.base

import app.bottombar.BottomBarState
import androidx.compose.material.Surface
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composer

/**
 * Wraps ReviewStateContent around the shared bottom-bar holder. Rebuilding ReviewStateContent each
 * call still reads the one state the form content updates.
 */
class ScaffoldContent(
    private val state: MutableState<BottomBarState>,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        if ((changed and 0xb) != 2 || !composer.i()) {
            Surface(
                null,
                null,
                0L,
                0L,
                null,
                0.0f,
                t2.d_2.b(composer, -6489695, ReviewStateContent(state)),
                composer,
                1572864,
                63,
            )
        } else {
            composer.D()
        }
    }
}
