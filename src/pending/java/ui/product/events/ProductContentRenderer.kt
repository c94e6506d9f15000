package ui.product.events

import app.theme.AppTheme
import app.title.TitleScreen
import ch.ricardo.ui.product.ProductFragment
import kotlin.jvm.functions.Function2
import l2.l_2

class ProductContentRenderer(
    private val fragment: ProductFragment,
) : Function2<l_2, Int, Unit> {

    override fun invoke(
        composer: l_2,
        changed: Int,
    ) {
        // composer.D() runs only when changed masked with 0xB equals 2 and composer.i() is true.
        // For example, changed 0x6 can skip, and 0x3 always renders.
        if ((changed and 0x0000000B) != 0x00000002 || !composer.i()) {
            TitleScreen(
                fragment.viewModel.titleModel.value,
                androidx.compose.foundation.layout.g_2.f(
                    androidx.compose.foundation.layout.i_2.c(androidx.compose.ui.f_2.a_2.b, 1.0f),
                    AppTheme.dimensions.paddings.screenPadding,
                ),
                composer,
                0x00000008,
            )
        } else {
            composer.D()
        }
    }
}
