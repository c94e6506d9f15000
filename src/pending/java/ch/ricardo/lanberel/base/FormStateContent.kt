package ch.ricardo.lanberel.base

import l2.h1_2
import l2.l_2
import app.navigation3.TopBarComposables
import app.navigation3.TopBarState

/**
 * state.value is read on every invocation rather than captured, so the top bar always shows the
 * latest TopBarState.
 */
class FormStateContent(
    val state: h1_2<TopBarState>,
) : Function2<l_2, Int, Unit> {
    override fun invoke(
        composer: l_2,
        changed: Int,
    ) {
        if ((changed and 0xb) != 2 || !composer.i()) {
            TopBarComposables.TopBar(null, state.value, composer, 0)
        } else {
            composer.D()
        }
    }
}
