package ch.ricardo.lanberel.base

import bottombar.BottomBarComposables
import app.bottombar.BottomBarState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composer

/**
 * state.value is read on each invocation. This is the same holder that BottomBarStateUpdater
 * writes in LanbeRelContent.
 */
class ReviewStateContent(
    val state: MutableState<BottomBarState>,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        if ((changed and 0xb) != 2 || !composer.i()) {
            BottomBarComposables.BottomBar(null, state.value, composer, 0)
        } else {
            composer.D()
        }
    }
}
