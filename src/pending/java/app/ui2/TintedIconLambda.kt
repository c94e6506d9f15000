package app.ui2

import androidx.compose.foundation.layout.g_2
import androidx.compose.foundation.layout.i_2
import androidx.compose.ui.Modifier
import app.theme.AppTheme
import e3.l0_2
import h3.c_2
import j2.r6_2
import l2.l_2

class TintedIconLambda(val tint: c_2) : Function2<l_2, Int, Unit> {
    override fun invoke(composer: l_2, changed: Int) {
        if ((changed and 0xb) == 2 && composer.i()) {
            composer.D()
        } else {
            // Start padding comes from the theme spacing with the other three sides 0; the size is
            // the theme's tintedIconSize.
            val modifier = i_2.k(
                g_2.j(Modifier, AppTheme.dimensions.spacings.start, 0.0f, 0.0f, 0.0f, 14),
                AppTheme.dimensions.sizes.tintedIconSize
            )
            val color = l0_2.g
            r6_2.a(tint, null, modifier, color, composer, 3128, 0)
        }
    }
}
