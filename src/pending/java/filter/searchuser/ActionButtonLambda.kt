/*
 * Composable lambda that draws a TopBar. It uses e_2.a of the stored resource id as the title and
 * the stored callback as the click handler.
 */
package filter.searchuser

import androidx.compose.runtime.Composer
import app.ui2.TopBar
import y3.e_2

class ActionButtonLambda(private val iconRes: Int, private val onClick: () -> Unit) :
    (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, param: Int) {
        TopBar(
            title = e_2.a(iconRes, composer),
            onClick = onClick,
            composer = composer,
        )
    }
}
