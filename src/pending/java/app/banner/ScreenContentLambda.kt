/*
 * Composable content chosen by kind: 0 draws the MakeAnOffer_Title top bar with a close icon wired
 * to the action; any other kind draws the ErrorState_500_Subtitle text and a Retry button wired to
 * the same action.
 */
package app.banner

import androidx.compose.material.LocalTypography
import androidx.compose.material.Text
import androidx.compose.material.Typography
import buttons.ActionButton
import com.qxl.Client.R
import components.TopBar
import components.TopBarIcon
import androidx.compose.runtime.Composer

class ScreenContentLambda(val kind: Int, val `fun`: Function0<Unit>) : Function2<Composer, Int, Unit> {
    override operator fun invoke(p0: Composer, p1: Int) {
        when (kind) {
            0 -> {
                // Skips recomposition when nothing changed
                if ((p1 and 0xb) == 2 && p0.i()) {
                    p0.D()
                } else {
                    TopBar(null, y3.e_2.a(R.string.MakeAnOffer_Title, p0), TopBarIcon.CLOSE, 0.0f, null, `fun`, p0, 384, 25)
                }
            }
            else -> {
                // Same test as kind 0: with p1 = 2 the masked value is 2 and skipping depends on
                // p0; with p1 = 3 it is 3, so the content is drawn.
                if ((p1 and 0xb) == 2 && p0.i()) {
                    p0.D()
                } else {
                    Text(
                        y3.e_2.a(R.string.ErrorState_500_Subtitle, p0), null, 0L, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, (p0.c(LocalTypography) as Typography).body1, p0, 0, 0, 65534,
                    )
                    ActionButton(null, y3.e_2.a(R.string.Common_Retry, p0), `fun`, p0, 0, 1)
                }
            }
        }
    }
}
