package app.theme

import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Shapes

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda as b_2

/**
 * Вміст теми: Material-тема з кольорами залежно від [selected] і формами із заокругленням 10.
 */
class CardContent(content: b_2, selected: Boolean) : (Composer, Int) -> Unit {
    val selected: Boolean = selected
    val content: (Composer, Int) -> Unit = content

    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.i()) {
            composer.D()
        } else {
            // selected true picks lightColors; false picks darkColors.
            val colors: Colors = if (selected) lightColors else darkColors
            val typography = AppTypography.typography
            // Keeps the first two default shapes from Shapes(0) and replaces the third with corners
            // rounded by 10.
            val defaultShapes = Shapes(0)
            val shape = Defaults.spacer10()
            MaterialTheme(colors, typography, Shapes(defaultShapes.a, defaultShapes.b, shape), content as b_2, composer, 48)
        }
    }
}
