package app.bidding

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import app.feedback.CardFeedback
import ch.ricardo.feedback.domain.model.FeedbackType
import com.qxl.Client.R

/**
 * The bid dialog's price section: the bid to confirm, then the error; the placed bid shows in the dialog's success
 * layout (BidSuccess). Written from BidDialog's use.
 */
@Composable
fun PriceBreakdown(viewModel: BidViewModel) {
    val state by viewModel.state.collectAsState()
    Column {
        when (val current = state) {
            is FirstBidState -> Text(stringResource(R.string.ProductDetailsPage_BidConfirmation_ConfirmYourBid) + " CHF " + current.currentBid)
            is FollowUpBidState -> Text(stringResource(R.string.ProductDetailsPage_BidConfirmation_ConfirmYourBid) + " CHF " + current.currentBid)
            is OutbidState -> Text(stringResource(R.string.ProductDetailsPage_BidConfirmation_OverbidTitle) + " CHF " + current.nextBid)
            is ApiErrorState -> {
                Text(stringResource(R.string.ProductDetailsPage_BidError_TechnicalErrorMessage))
                Text(current.textToDisplay)
            }
            else -> Unit
        }
    }
}

/**
 * The placed bid, in the dialog's success layout (in the confirmation's place): its price, the delivery cost and the
 * secured transaction fee, then the survey's rating; [onRated] follows a rating (the first commit's BidSuccessScreen
 * hands it on as onRatingDismissed).
 */
@Composable
fun BidSuccess(current: SuccessState, onRated: () -> Unit) {
    Column {
        Text(stringResource(R.string.ProductDetailsPage_BidConfirmation_SuccessMessage) + " CHF " + current.currentBid.toFormattedString())
        current.shippingCost?.let { Text(stringResource(R.string.Checkout_DeliveryMethod) + " CHF " + it.toFormattedString()) }
        current.securedTransactionFee?.let { Text("+ CHF " + it.toFormattedString()) }
        // The survey's rating, once the view model hands its metadata (displayFeedback).
        current.feedback?.let { CardFeedback(FeedbackType.Bidding, it, onInteraction = onRated) }
    }
}
