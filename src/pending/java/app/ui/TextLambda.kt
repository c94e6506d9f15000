/*
 * Draws a string as Text in the theme's subtitle1 style and AppTheme.valueTextColor.
 * ImagePickerItem uses it for the picked value.
 */
package app.ui

import androidx.compose.material.Colors
import androidx.compose.runtime.Composer
import androidx.compose.material.Text
import androidx.compose.material.Typography
import androidx.compose.material.LocalTypography
import androidx.compose.material.LocalColors
import app.theme.AppTheme

class TextLambda(val text: String) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // For p2 = 2, (2 and 0xb) == 2, so Text is drawn only if i() returns false. For p2 = 4 it
        // is always drawn.
        if ((p2 and 0xb) == 2 && p1.i()) {
            p1.D()
            return
        }
        val style = (p1.c(LocalTypography) as Typography).subtitle1
        val color = AppTheme.valueTextColor(p1.c(LocalColors) as Colors, p1)
        Text(text, null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, p1, 0, 0, 65530)
    }
}
