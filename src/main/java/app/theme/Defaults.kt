package app.theme

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/**
 * cornerShape builds a fresh Sizes(), so its radius is the default and not taken from the theme
 * AppTheme.dimensions.
 */
object Defaults {
    /**
     * Форма із заокругленими кутами розміром 8.
     */
    val sizedSpacer: RoundedCornerShape = RoundedCornerShape(8.dp)

    /**
     * Форма, контур якої задає [TriangleShape].
     */
    val shapeModifier: GenericShape = GenericShape(TriangleShape)

    /**
     * Форма із заокругленням кутів за [Sizes.cornerRadius].
     */
    fun cornerShape(): RoundedCornerShape = RoundedCornerShape(Sizes().cornerRadius)

    /**
     * Форма із заокругленими кутами розміром 10.
     */
    fun spacer10(): RoundedCornerShape = RoundedCornerShape(10.dp)

    /**
     * Рамка картки: напівпрозорий сірий колір і ширина з розмірів теми.
     */
    @Composable
    fun cardShape(): BorderStroke {
        // Width comes from the current theme AppTheme.dimensions; the colour is gray at 0.2 alpha.
        val width = AppTheme.dimensions.sizes.borderWidth
        return BorderStroke(width, AppColors.gray.copy(alpha = 0.2f))
    }
}
