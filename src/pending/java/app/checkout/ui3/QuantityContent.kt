package app.checkout.ui3

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import app.checkout.ui.ProductTypeUiModel
import app.checkout.ui.Quantity

// The article's quantity is expected to be Quantity.Multi here
@Composable
internal fun AnimatedVisibilityScope.QuantityContent(state: Content) {
    // The cast throws ClassCastException if quantity is not Quantity.Multi.
    with(state) {
        ProductTypeUiModel(
            submittingRequest,
            articleModel.quantity as Quantity.Multi
        )
    }
}
