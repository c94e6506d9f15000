package ch.ricardo.lanberel.base

import bottombar.BottomBarComposables
import app.bottombar.BottomBarState
import l2.h1_2
import l2.l_2

/**
 * state.value is read on each invocation. This is the same holder that BottomBarStateUpdater
 * writes in LanbeRelContent.
 */
class ReviewStateContent(
    val state: h1_2<BottomBarState>,
) : Function2<l_2, Int, Unit> {
    override fun invoke(
        composer: l_2,
        changed: Int,
    ) {
        if ((changed and 0xb) != 2 || !composer.i()) {
            BottomBarComposables.BottomBar(null, state.value, composer, 0)
        } else {
            composer.D()
        }
    }
}
