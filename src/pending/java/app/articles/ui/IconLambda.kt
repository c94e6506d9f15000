package app.articles.ui

import c2.d4_2

/**
 * Content lambda for IconButton. It draws the icon resource with a null content description.
 */
class IconLambda(@JvmField val iconRes: Int) : Function2<l2.l_2, Int, Unit> {
    override fun invoke(composer: l2.l_2, changed: Int) {
        // The icon is redrawn unless changed masked with 11 (0b1011) equals exactly 2 and
        // composer.i() is true. In that one case composer.D() runs instead.
        if ((changed and 11) != 2 || !composer.i()) {
            d4_2.a(y3.b_2.a(iconRes, composer), null, null, 0L, composer, 56, 12)
            return
        }
        composer.D()
    }
}
