/*
 * Button style options: no icon, optional left and right drawable resource ids, leading or
 * trailing icon, or no style.
 */
package app.ui2

import androidx.annotation.DrawableRes

sealed interface ButtonStyle {
    object NoIcon : ButtonStyle
    data class Icon(
        @DrawableRes
        val leftSideDrawable: Int? = null,
        @DrawableRes
        val rightSideDrawable: Int? = null,
    ) : ButtonStyle
    object LeadingIcon : ButtonStyle
    object TrailingIcon : ButtonStyle
    object NoStyle : ButtonStyle
}
