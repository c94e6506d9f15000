/*
 * Composable callback that reads the fragment's description model and draws it inside a Surface
 * through ProductModelRenderer.
 */
package ui.product.events

import androidx.compose.material.Surface
import ch.ricardo.ui.product.ProductFragment
import kotlin.jvm.functions.Function2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda

class ProductStateRenderer(
    private val fragment: ProductFragment,
) : Function2<Composer, Int, Unit> {

    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        if ((changed and 0x0000000B) != 0x00000002 || !composer.i()) {
            // Read on each drawing pass, so ProductModelRenderer gets the value current at that
            // moment.
            val model = fragment.viewModel.descriptionModel.value
            // Only the content slot gets a real value; the leading arguments are null or zero.
            Surface(
                null,
                null,
                0L,
                0L,
                null,
                0.0f,
                composableLambda(composer, -859824052, true, ProductModelRenderer(model)),
                composer,
                1572864,
                63,
            )
        } else {
            composer.D()
        }
    }
}
