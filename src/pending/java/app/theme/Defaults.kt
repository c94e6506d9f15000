package app.theme

import e3.l0_2

import l2.l_2

import n1.q_2
import n1.r_2

import y1.e_2
import y1.g_2
import y1.h_2

/**
 * cornerShape builds a fresh Sizes(), so its radius is the default and not taken from the theme
 * dimensions.
 */
object Defaults {
    /**
     * Форма із заокругленими кутами розміром 8.
     */
    val sizedSpacer: g_2 = h_2.a(8f)

    /**
     * Форма, контур якої задає [TriangleShape].
     */
    val shapeModifier: e_2 = e_2(TriangleShape)

    /**
     * Форма із заокругленням кутів за [Sizes.cornerRadius].
     */
    fun cornerShape(): g_2 = h_2.a(Sizes().cornerRadius)

    /**
     * Форма із заокругленими кутами розміром 10.
     */
    fun spacer10(): g_2 = h_2.a(10f)

    /**
     * Рамка картки: напівпрозорий сірий колір і ширина з розмірів теми.
     */
    fun cardShape(composer: l_2): q_2 {
        composer.v(-2064923647)
        // Width comes from the current theme dimensions; the colour is gray at 0.2 alpha.
        val width = AppTheme.dimensions.sizes.borderWidth
        val border = r_2.a(l0_2.b(AppColors.gray, 0.2f), width)
        composer.H()
        return border
    }
}
