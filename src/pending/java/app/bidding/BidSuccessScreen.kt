/*
 * Draws the confirmation shown after a successful bid as a centred column. It shows a success
 * image, a message that contains the current bid, an optional price breakdown and an optional
 * feedback card. Everything comes from the given SuccessState. Rating events go out through the
 * three callbacks, and the screen keeps no state of its own.
 */
package app.bidding

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.material.Text
import app.feedback.CardFeedback
import app.bids.ui.PriceBreakdown
import app.theme.AppTextStyles
import app.theme.AppTheme
import ch.ricardo.feedback.domain.model.FeedbackType
import com.qxl.Client.R

@Composable
fun BidSuccessScreen(
    viewState: SuccessState,
    onRatingDismissed: () -> Unit,
    onRatingSelected: () -> Unit,
    onRatingClosed: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = AppTheme.dimensions.paddings.screen),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The content description is null, so screen readers skip this decorative image.
        Image(painter = painterResource(id = R.drawable.ic_bid_success), contentDescription = null)
        Spacer(modifier = Modifier.height(AppTheme.dimensions.spacings.section))
        // The current bid, formatted with toFixedString, fills the argument slot of the success
        // message.
        val body = stringResource(
            R.string.ProductDetailsPage_BidConfirmation_SuccessMessage,
            viewState.currentBid.toFixedString()
        )
        Text(
            text = body,
            modifier = Modifier.padding(horizontal = AppTheme.dimensions.paddings.text),
            style = AppTextStyles.body
        )
        // The breakdown needs both the fee and the shipping cost, so if either is null it is left
        // out.
        if (viewState.securedTransactionFee != null && viewState.shippingCost != null) {
            Spacer(modifier = Modifier.height(AppTheme.dimensions.spacings.section))
            PriceBreakdown(
                subTotalPrice = viewState.currentBid,
                securedTransactionFee = viewState.securedTransactionFee,
                shippingPrice = viewState.shippingCost
            )
        }
        // The card appears only when feedback is present, and each interaction calls the selected
        // callback first and then the dismissed one.
        viewState.feedback?.let { feedback: Feedback ->
            CardFeedback(
                feedbackType = FeedbackType.Bidding,
                feedbackMetadata = feedback.metadata,
                modifier = Modifier.padding(AppTheme.dimensions.paddings.card),
                onInteraction = {
                    onRatingSelected()
                    onRatingDismissed()
                },
                onCloseCard = { onRatingClosed() }
            )
        }
    }
}
