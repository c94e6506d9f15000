/*
 * Composable callback that draws TitleScreen from the view model's current title model, at full
 * width with the theme's screen padding.
 */
package ui.product.events

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import app.theme.AppTheme
import app.title.TitleScreen
import ch.ricardo.ui.product.ProductFragment
import kotlin.jvm.functions.Function2
import androidx.compose.runtime.Composer
import androidx.compose.foundation.layout.padding

class ProductContentRenderer(
    private val fragment: ProductFragment,
) : Function2<Composer, Int, Unit> {

    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Draws unless changed and 0x0B gives 2 and composer.i() is true. With changed 2 the
        // outcome rests on i(); with changed 0 it always draws and otherwise composer.D() is
        // called.
        if ((changed and 0x0000000B) != 0x00000002 || !composer.i()) {
            TitleScreen(
                fragment.viewModel.titleModel.value,
                Modifier.fillMaxWidth(1.0f).padding(AppTheme.dimensions.paddings.screenPadding),
                composer,
                0x00000008,
            )
        } else {
            composer.D()
        }
    }
}
