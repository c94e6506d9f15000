package app.product.ui

import androidx.compose.ui.graphics.Color

sealed class ItemColor(open val color: Color) {

    data object Unspecified : ItemColor(Color.Unspecified)

    data class Highlighted(override val color: Color) : ItemColor(color) {
        /**
         * parseColor throws IllegalArgumentException for an unparsable string, so bad hex fails
         * construction.
         */
        constructor(hex: String) : this(Color(android.graphics.Color.parseColor(hex)))
    }

    // Whether content drawn on this color should take its color from the theme.
    val lazyBrush: Boolean by lazy {
        color == Color.Unspecified
    }
}
