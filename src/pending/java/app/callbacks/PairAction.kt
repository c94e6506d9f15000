/*
 * Two-argument composable callback. For kind 0 it renders the fragment content for a stored
 * string; for any other kind it renders checkout content for stored checkout arguments with a
 * stored callback. Both branches force the lowest bit of flags on and pass it through
 * ChangedFlags.update before rendering. The second argument is not used.
 */
package app.callbacks

import ch.ricardo.checkout.CheckoutArgs
import ch.ricardo.myricardo.daldevio.ui.DaldeVioFragment
import androidx.compose.runtime.Composer

class PairAction(
    val receiver: Any?,
    val flags: Int,
    val kind: Int,
    val callback: Any?,
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val kind = this.kind
        val composer = p1 as Composer
        return when (kind) {
            0 -> {
                val fragment = receiver as DaldeVioFragment
                val changed = d3.ChangedFlags.update(flags or 1)
                fragment.Content(callback as String, composer, changed)
                Unit
            }
            else -> {
                val checkoutArgs = receiver as CheckoutArgs
                val changed = d3.ChangedFlags.update(flags or 1)
                app.checkout.paymentmethod.CheckoutContent.render(checkoutArgs, callback as () -> Unit, composer, changed)
                Unit
            }
        }
    }
}
