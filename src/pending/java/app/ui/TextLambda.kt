package app.ui

import c2.bb_2
import c2.mb_2
import c2.nb_2
import c2.o1_2
import app.theme.AppTheme

class TextLambda(val text: String) : Function2<l2.l_2, Int, Unit> {
    override fun invoke(p1: l2.l_2, p2: Int) {
        // The early return needs exactly bit 0x2 within mask 0xb. For example, p2 = 6 qualifies
        // because 0x4 lies outside the mask.
        if ((p2 and 0xb) == 2 && p1.i()) {
            p1.D()
            return
        }
        val style = (p1.c(nb_2.b) as mb_2).g
        val color = AppTheme.valueTextColor(p1.c(o1_2.a_5) as c2.n1_2, p1)
        bb_2.b(text, null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, p1, 0, 0, 65530)
    }
}
