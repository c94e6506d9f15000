package ch.ricardo.lanberel.base

import app.bottombar.BottomBarState
import c2.h9_2
import l2.h1_2
import l2.l_2

/**
 * Wraps ReviewStateContent around the shared bottom-bar holder. Rebuilding ReviewStateContent each
 * call still reads the one state the form content updates.
 */
class ScaffoldContent(
    private val state: h1_2<BottomBarState>,
) : Function2<l_2, Int, Unit> {
    override fun invoke(
        composer: l_2,
        changed: Int,
    ) {
        if ((changed and 0xb) != 2 || !composer.i()) {
            h9_2.a(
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
