/*
 * Renders one of three composables, chosen by kind.
 */
package app.delivery

import androidx.compose.runtime.Composable
import app.order.overview.OrderTextDetails
import app.order.overview.OtherPartySectionModel
import ui.details.ItemSummary
import ui.details.NavigationItemModel

class ComposeContentFunction(
    private val kind: Int,
    private val model: Any
) {
    @Composable
    operator fun invoke() {
        // Kind 0 shows shipping cost, 1 an item summary, any other value order text; a model of
        // the wrong type throws on the cast.
        when (kind) {
            0 -> ShippingCost(model as ShippingInfoModel)
            1 -> ItemSummary(model as NavigationItemModel)
            else -> OrderTextDetails(model as OtherPartySectionModel)
        }
    }
}
