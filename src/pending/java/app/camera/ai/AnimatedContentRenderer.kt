/*
 * Picks the screen for each AiLensPage that an AnimatedContent transition asks for: First shows
 * AiWelcomeScreen, whose start action is a StateUpdateLambda over selectedTab, and Second shows
 * SelectPictureScreen wired to the onNextClick and onErrorClick callbacks.
 */
package app.camera.ai

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import common.StateUpdateLambda

class AnimatedContentRenderer(
    val onNextClick: () -> Unit,
    val onErrorClick: () -> Unit,
    val selectedTab: MutableState<AiLensPage>
) : kotlin.jvm.functions.Function4<androidx.compose.animation.AnimatedContentScope, AiLensPage, Composer, Int, Unit> {
    override fun invoke(
        scope: androidx.compose.animation.AnimatedContentScope,
        page: AiLensPage,
        composer: Composer,
        changed: Int
    ) {
        when (page) {
            AiLensPage.First -> {
                composer.v(1342256538)
                composer.v(1342256848)
                var remembered = composer.w()
                // The StateUpdateLambda is built only when composer.w() yields Composer.Empty;
                // otherwise the value already returned there is reused as the start action.
                if (remembered == Composer.Empty) {
                    remembered = StateUpdateLambda(selectedTab, 2)
                    composer.p(remembered)
                }
                val onStartClick = remembered as () -> Unit
                composer.H()
                AiWelcomeScreen(onStartClick, composer, 6)
                composer.H()
            }

            AiLensPage.Second -> {
                composer.v(1342259286)
                SelectPictureScreen(onNextClick, onErrorClick, composer, 0)
                composer.H()
            }

            else -> throw b2.s_2.a(1342255049, composer)
        }
    }
}
