/*
 * Click listener in which kind picks the action. Kind 0 requests transaction details with realTime
 * false, and any other value shows the delegated view's delegate.
 */
package ui.product.events

import android.view.View
import ch.ricardo.ui.product.ProductFragment
import ui.widget.DelegatedActionView

internal class ProductClickListener(private val target: Any, private val kind: Int) :
    View.OnClickListener {
    /**
     * The target must match the kind, or the cast throws ClassCastException.
     */
    override fun onClick(v: View) { if (this.kind == 0) { (this.target as ProductFragment).viewModel.emitTransactionDetails(realTime = false) ; return } else { (this.target as DelegatedActionView).delegate.show(context = (this.target as DelegatedActionView).context) ; return } }

}
