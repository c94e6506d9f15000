package ch.ricardo.lanberel.base

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composer
import app.navigation3.TopBarComposables
import app.navigation3.TopBarState

/**
 * state.value is read on every invocation rather than captured, so the top bar always shows the
 * latest TopBarState.
 */
class FormStateContent(
    val state: MutableState<TopBarState>,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        if ((changed and 0xb) != 2 || !composer.i()) {
            TopBarComposables.TopBar(null, state.value, composer, 0)
        } else {
            composer.D()
        }
    }
}
