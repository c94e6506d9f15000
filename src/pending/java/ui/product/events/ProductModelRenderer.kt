package ui.product.events

import app.theme.AppTheme
import description2.DescriptionPresenter
import description2.DescriptionScreen
import kotlin.jvm.functions.Function2
import l2.l_2

class ProductModelRenderer(
    private val model: DescriptionPresenter,
) : Function2<l_2, Int, Unit> {

    override fun invoke(
        composer: l_2,
        changed: Int,
    ) {
        // Same skip rule as the other renderers. Otherwise DescriptionScreen renders with
        // screenPadding from the current theme.
        if ((changed and 0x0000000B) != 0x00000002 || !composer.i()) {
            val modifier = androidx.compose.foundation.layout.g_2.f(
                androidx.compose.foundation.layout.i_2.c(androidx.compose.ui.f_2.a_2.b, 1.0f),
                AppTheme.dimensions.paddings.screenPadding,
            )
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
