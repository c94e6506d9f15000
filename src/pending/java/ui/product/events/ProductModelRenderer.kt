/*
 * Composable callback that draws DescriptionScreen for one fixed DescriptionPresenter, at full
 * width with the theme's screen padding.
 */
package ui.product.events

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import app.theme.AppTheme
import description2.DescriptionPresenter
import description2.DescriptionScreen
import kotlin.jvm.functions.Function2
import androidx.compose.runtime.Composer
import androidx.compose.foundation.layout.padding

class ProductModelRenderer(
    private val model: DescriptionPresenter,
) : Function2<Composer, Int, Unit> {

    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // This uses the same gate as the sibling renderers. Changed 10 masks to 10 (10 and 11 =
        // 10), so the screen is drawn without consulting composer.i().
        if ((changed and 0x0000000B) != 0x00000002 || !composer.i()) {
            val modifier = Modifier.fillMaxWidth(1.0f).padding(AppTheme.dimensions.paddings.screenPadding)
            DescriptionScreen(
                model,
                modifier,
                composer,
                0x00000008,
            )
        } else {
            composer.D()
        }
    }
}
