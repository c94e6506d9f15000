/*
 * Composable screen shell for the host fragment: it installs the back handler, observes the
 * lifecycle and shows messages. It then lays out a Scaffold whose slots come from OverlayLambda,
 * ScreenLambda and ScreenScaffoldLambda.
 */
package app.base.compose

import androidx.compose.runtime.Composer
import app.actions.FragmentCallback
import c2.k7_2
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import kotlin.Unit
import androidx.compose.runtime.internal.composableLambda

class ScreenContentLambda(
    private val host: BaseComposeFragment<BaseComposeViewModel<*, *>>,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Uses the same skipping rule as RootContentLambda: the body runs unless these flags equal
        // 2 while the composer is skipping.
        if ((changed and 0xB) != 2 || !composer.skipping) {
            val fragment = host
            // Registers the fragment's back handling, wrapped in FragmentCallback, before the
            // scaffold is composed.
            fragment.provideOnBackHandler(FragmentCallback(fragment, 3), composer, 64)
            // Remembered across recompositions, so showMessages, the Scaffold and
            // ScreenScaffoldLambda all share this one state.
            val scaffoldState = rememberScaffoldState(composer)
            fragment.observeLifecycle(null, composer, 64)
            fragment.showMessages(scaffoldState.b, null, composer, 512)
            Scaffold(
                null,
                scaffoldState,
                composableLambda(composer, 1168163351, true, OverlayLambda(fragment)),
                composableLambda(composer, 792329880, true, ScreenLambda(fragment)),
                null,
                null,
                0,
                false,
                null,
                false,
                null,
                0.0f,
                0L,
                0L,
                0L,
                0L,
                0L,
                composableLambda(composer, 1164717712, true, ScreenScaffoldLambda(fragment, scaffoldState)),
                composer,
                3456, /* 0x00000D80 */
                12582912, /* 0x00C00000 */
                131057, /* 0x0001FFF1 */
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
