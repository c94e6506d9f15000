/*
 * Renders an offer status message inside animated content, full width with the theme's content
 * padding. The message's actions go to the fragment's ProductViewModel through a bound
 * MessageActionReference.
 */
package ui.product.events

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.AppTheme
import ch.ricardo.productdetail.offerstatus.OfferStatusMessage
import ch.ricardo.productdetail.offerstatus.OfferStatusMessageUIModel
import ch.ricardo.ui.product.ProductFragment
import ch.ricardo.ui.product.ProductViewModel

@Composable
fun AnimatedContentScope.AnimatedContentLambda(
    fragment: ProductFragment,
    state: OfferStatusMessageUIModel,
) {
    OfferStatusMessage(
        state,
        Modifier.fillMaxWidth(1.0f).padding(AppTheme.dimensions.paddings.contentPadding),
        MessageActionReference(
            1,
            fragment.viewModel(),
            ProductViewModel::class.java,
            "productMessageAction",
            "productMessageAction(Lch/ricardo/productdetail/offerstatus/OfferStatusMessageUIModel\$Action;)V",
            0,
        ),
    )
}
