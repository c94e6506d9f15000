package ui.product.events

import c2.h9_2
import ch.ricardo.ui.product.ProductFragment
import kotlin.jvm.functions.Function2
import l2.l_2

class ProductStateRenderer(
    private val fragment: ProductFragment,
) : Function2<l_2, Int, Unit> {

    override fun invoke(
        composer: l_2,
        changed: Int,
    ) {
        // Same skip rule as the other renderers.
        if ((changed and 0x0000000B) != 0x00000002 || !composer.i()) {
            // The value is read on each pass, so ProductModelRenderer always gets the current
            // model.
            val model = fragment.viewModel.descriptionModel.value
            h9_2.a(
                null,
                null,
                0L,
                0L,
                null,
                0.0f,
                t2.d_2.b(composer, -859824052, ProductModelRenderer(model)),
                composer,
                1572864,
                63,
            )
        } else {
            composer.D()
        }
    }
}
