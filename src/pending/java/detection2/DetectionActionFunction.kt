/*
 * Packs six unrelated no-argument actions into one function object. The value of type picks the
 * branch in invoke, and data is cast to whatever that branch expects, so a mismatched pair fails
 * with a ClassCastException.
 */
package detection2

import ch.ricardo.ui.product.ProductFragment
import ch.ricardo.ui.product.composable.TorvotorPriceBreakdownDialog
import app.base.compose.BaseComposeFragment
import price.PriceMessage
import price.PriceViewModel

class DetectionActionFunction(
    val data: Any?,
    val type: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        // Branch 4 returns true only when neither auctionPrice nor fixedPrice is a
        // PriceMessageWarning. Branch 3, and any type other than 0 to 4, returns Unit after its
        // side effect.
        return when (type) {
            0 -> {
                ((this.data as v1.k0_2).u.value as Number).toInt()
            }

            1 -> {
                val fragment = this.data as BaseComposeFragment
                z6.c_2.a(fragment)
            }

            2 -> {
                val orderId = this.data as String
                org.koin.core.parameter.parametersOf(orderId)
            }

            3 -> {
                val fragment = this.data as ProductFragment
                fragment.navigateBack()
                Unit
            }

            4 -> {
                val viewModel = this.data as PriceViewModel
                viewModel.auctionPrice !is PriceMessage.PriceMessageWarning &&
                    viewModel.fixedPrice !is PriceMessage.PriceMessageWarning
            }

            else -> {
                val dialog = this.data as TorvotorPriceBreakdownDialog
                dialog.dismiss()
                Unit
            }
        }
    }

}
