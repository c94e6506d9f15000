package app.theme

import c2.n1_2
import c2.x4_2
import c2.y7_2

import l2.l_2
import t2.b_2

/**
 * Вміст теми: Material-тема з кольорами залежно від [selected] і формами із заокругленням 10.
 */
class CardContent(content: b_2, selected: Boolean) : (l_2, Int) -> Unit {
    val selected: Boolean = selected
    val content: (l_2, Int) -> Unit = content

    override fun invoke(composer: l_2, changed: Int) {
        if ((changed and 0xb) == 2 && composer.i()) {
            composer.D()
        } else {
            // selected true picks lightColors; false picks darkColors.
            val colors: n1_2 = if (selected) lightColors else darkColors
            val typography = AppTypography.typography
            // Keeps the first two default shapes from y7_2(0) and replaces the third with corners
            // rounded by 10.
            val defaultShapes = y7_2(0)
            val shape = Defaults.spacer10()
            x4_2.a(colors, typography, y7_2(defaultShapes.a, defaultShapes.b, shape), content as b_2, composer, 48)
        }
    }
}
