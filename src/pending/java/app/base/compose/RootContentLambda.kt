/*
 * Composable body that sets LocalContentColor to the colour ThemeColors.resolveColor derives from
 * the current LocalColors. It composes ScreenContentLambda inside that provider.
 */
package app.base.compose

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Composer
import app.theme.ThemeColors
import androidx.compose.material.Colors
import androidx.compose.material.LocalColors
import androidx.compose.material.LocalContentColor
import androidx.compose.ui.graphics.Color
import kotlin.Unit
import androidx.compose.runtime.internal.composableLambda

class RootContentLambda(
    private val host: BaseComposeFragment<BaseComposeViewModel<*, *>>,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // The body is recomposed unless the masked change flags equal 2 while the composer is
        // skipping; in that case the group is kept as it was.
        if ((changed and 0xB) != 2 || !composer.skipping) {
            val colorLocal = LocalContentColor
            // Colors is read from the composition, so a change to LocalColors recomposes this body
            // with a newly resolved colour.
            val color = ThemeColors.resolveColor(composer.consume(LocalColors) as Colors, composer)
            CompositionLocalProvider(colorLocal.b(Color(color)), composableLambda(composer, 1592956626, true, ScreenContentLambda(host)), composer, 48)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
