/*
 * Draws tint through r6_2.a inside a start-padded modifier sized by tintedIconSize, with
 * Color.Unspecified as the color.
 */
package app.ui2

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.i_2
import androidx.compose.ui.Modifier
import app.theme.AppTheme
import androidx.compose.ui.graphics.Color
import h3.c_2
import j2.r6_2
import androidx.compose.runtime.Composer

class TintedIconLambda(val tint: c_2) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The body is skipped only when changed masked by 0xb equals 2 and composer.i() is true;
        // otherwise r6_2.a runs.
        if ((changed and 0xb) == 2 && composer.i()) {
            composer.D()
        } else {
            val modifier = i_2.k(
                Modifier.padding(start = AppTheme.dimensions.spacings.start),
                AppTheme.dimensions.sizes.tintedIconSize
            )
            val color = Color.Unspecified
            r6_2.a(tint, null, modifier, color, composer, 3128, 0)
        }
    }
}
