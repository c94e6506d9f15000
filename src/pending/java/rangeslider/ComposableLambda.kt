/*
 * A (Composer, Int) -> Unit that calls one composable chosen by kind: 0 calls MarkerLabels, 1
 * calls AddressDetailsCard, and any other value calls OrderActionScreen. Each call gets first and
 * second cast to that composable's parameter types. invoke ignores its changed argument and
 * instead passes changedFlags, with the lowest bit set, through updateChangedFlags.
 */
package rangeslider

import app.checkout.AddressDetailsCard
import app.checkout.AddressDetailsCardModel
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import nextaction2.OrderActionScreen
import ordernavigation.OrderNavigationHandler

class ComposableLambda(
    val first: Any?,
    val changedFlags: Int,
    val kind: Int,
    val second: Any?,
) : (Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // first and second must match the chosen kind, otherwise the casts to Modifier, String or
        // the handler type throw ClassCastException at invoke time.
        when (this.kind) {
            0 -> MarkerLabels(
                this.first as Modifier,
                this.second as List<String>,
                composer,
                updateChangedFlags(this.changedFlags or 1),
            )
            1 -> AddressDetailsCard(
                this.first as Modifier?,
                this.second as AddressDetailsCardModel?,
                composer,
                updateChangedFlags(this.changedFlags or 1),
            )
            else -> OrderActionScreen(
                this.first as String,
                this.second as OrderNavigationHandler,
                composer,
                updateChangedFlags(this.changedFlags or 1),
            )
        }
    }
}
