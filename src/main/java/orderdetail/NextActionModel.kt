/*
 * Describes the next step on an order, keyed by an OrderAction. By default no further action is
 * required and neither button is set.
 */
package orderdetail

import androidx.annotation.StringRes
import ch.ricardo.shared.ui.model.TextModel
import order.OrderAction

data class NextActionModel(
    val key: OrderAction = OrderAction.NO_FURTHER_ACTION_REQUIRED,
    @StringRes val title: Int = 0,
    val icon: Int? = null,
    val subtitle: TextModel = TextModel.Empty,
    val message: String? = null,
    val primaryAction: NextActionCtaModel? = null,
    val secondaryAction: NextActionCtaModel? = null
)
