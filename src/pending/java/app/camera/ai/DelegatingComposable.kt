/*
 * Replays one of two composables from stored arguments, chosen by rawValue: 0 calls
 * PageTransitionAnimation and any other value calls TitleComposables.TitleScreen, each given
 * changed with bit 1 set via d3.b_2.e.
 */
package app.camera.ai

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.title.TitleComposables
import app.title.TitleStatusProvider

class DelegatingComposable(
    val firstArgument: Any?,
    val changed: Int,
    val rawValue: Int,
    val directionProvider: Any?
) : Function2<Composer, Int, Unit> {
    /**
     * The flags argument is not used; only the stored changed value is forwarded.
     */
    override fun invoke(composer: Composer, flags: Int) {
        when (rawValue) {
            0 -> {
                PageTransitionAnimation(
                    firstArgument as () -> Unit,
                    directionProvider as () -> Unit,
                    composer,
                    d3.b_2.e(changed or 1)
                )
            }

            else -> {
                TitleComposables.TitleScreen(
                    firstArgument as TitleStatusProvider,
                    directionProvider as Modifier,
                    composer,
                    d3.b_2.e(changed or 1)
                )
            }
        }
    }
}
