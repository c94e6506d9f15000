/*
 * Stacks the order overview as InfoRows, each with an icon. The delivery method comes first, then
 * the other party when present, then the seller message when it is not empty, then the sale
 * details. The flip state for the user card is created here and passed down, and onUserClick is
 * forwarded to that card.
 */
package app.order.overview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.foundation.layout.Column
import com.qxl.Client.R
import kotlin.Unit

@Composable
internal fun OverviewIconsContent(
    overview: OverviewState.SuccessState,
    onUserClick: () -> Unit
) {
    Column {
        InfoRow(
            id = R.drawable.overview_icon_delivery_method,
            label = overview.shippingMethodModel.title,
            content = { PriceAndLocationRows(overview = overview) }
        )
        // remember keeps the flag across recompositions; it starts false, so the user card opens
        // in its unflipped view.
        val isFlipped = remember {
            mutableStateOf(false)
        }
        val context = LocalContext.current
        // The user row is skipped when otherPartyModel is null, and UserDetailsRow relies on that
        // because it force-unwraps the field.
        overview.otherPartyModel?.let { model ->
            InfoRow(
                id = R.drawable.overview_icon_other_user,
                label = model.title,
                content = {
                    UserDetailsCard(
                        overview = overview,
                        isFlipped = isFlipped,
                        context = context,
                        onClick = onUserClick
                    )
                }
            )
        }
        val model = overview.customMessageModel
        // An empty message hides the whole row, title included.
        if (model.message.isNotEmpty()) {
            InfoRow(
                id = R.drawable.overview_icon_seller_message,
                label = model.title,
                content = {
                    SellerMessageText(
                        overview = overview,
                    )
                }
            )
        }
        InfoRow(
            id = R.drawable.overview_icon_sale,
            label = overview.saleSectionModel.title,
            content = {
                ArticleDetailsCard(
                    overview = overview
                )
            }
        )
    }
}
