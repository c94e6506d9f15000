/*
 * Draws the icon for the captured resource id with a null description, unless (changed and 11)
 * equals 2 and composer.i() is true.
 */
package app.articles.ui

import androidx.compose.runtime.Composer
import androidx.compose.material.Icon

class IconLambda(@JvmField val iconRes: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 11) != 2 || !composer.i()) {
            Icon(y3.b_2.a(iconRes, composer), null, null, 0L, composer, 56, 12)
            return
        }
        composer.D()
    }
}
