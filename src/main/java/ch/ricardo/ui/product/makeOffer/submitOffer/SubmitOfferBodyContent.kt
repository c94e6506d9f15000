/*
 * Fills the created-offer screen with the result view for a newly created offer, inset by the
 * scaffold's padding. Its only action closes the hosting activity.
 */
package ch.ricardo.ui.product.makeOffer.submitOffer

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import offer.result.OfferResultRoute
import offer.result.OfferResultType

@Composable
internal fun SubmitOfferBodyContent(fragment: SubmitOfferFragment, padding: PaddingValues) {
    OfferResultRoute(
        args = OfferResultType.CREATED,
        modifier = Modifier.fillMaxSize().padding(padding),
        onAction = { fragment.requireActivity().finish() }
    )
}
