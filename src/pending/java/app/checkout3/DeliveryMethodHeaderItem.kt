/*
 * Lazy list item that draws CloseableHeader with the Checkout_DeliveryMethod title. It wires
 * onClick to the close icon and passes 0 as changed, so the header computes its own flags.
 */
package app.checkout3

import com.qxl.Client.R
import androidx.compose.foundation.lazy.LazyItemScope as b_2
import androidx.compose.runtime.Composer

class DeliveryMethodHeaderItem(
    val onClick: () -> Unit
) : (b_2, Composer, Int) -> Unit {
    override fun invoke(item: b_2, composer: Composer, changed: Int) {
        if (changed and 0x51 xor 0x10 != 0 || composer.i().not()) {
            CloseableHeader(R.string.Checkout_DeliveryMethod, 0, onClick, composer)
        } else {
            composer.D()
        }
    }
}
