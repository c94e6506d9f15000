/*
 * Chooses its content by kind and casts the untyped source to what that branch needs, so a
 * mismatched source throws ClassCastException during composition.
 */
package checkout.payment.description

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import app.base.compose.ViewEvent
import app.ui.overlay.ViewState
import article.compose.ButtonStyle
import ch.ricardo.ui.product.ProductFragment
import product.ContentState
import product.ProductImagesContent

// Kind 0 animates the description payment content; any other kind shows the product images of a fragment.
class PaymentContentLambda(private val kind: Int, private val source: Any) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                // Generic arguments can't be checked at runtime, so only the State type itself is
                // verified.
                @Suppress("UNCHECKED_CAST")
                val stateHolder = source as State<ViewState<ButtonStyle, DescriptionPaymentState, ViewEvent>>
                // Each new content value becomes the animation target.
                AnimatedContent(targetState = stateHolder.value.content) { paymentState ->
                    PaymentContentRenderer(stateHolder)(this, paymentState)
                }
            }
            else -> {
                val fragment = source as ProductFragment
                // Any state that is not ContentState gives an empty image list.
                val artwork = when (val s = fragment.viewModel.state.collectAsState().value) {
                    is ContentState -> s.images
                    else -> emptyList()
                }

                // An empty list fades the images out; a non-empty one fades them in.
                AnimatedVisibility(
                    visible = !artwork.isEmpty(),
                    enter = fadeIn(),
                    exit = fadeOut(),
                    content = { ProductImagesContent(artwork, fragment)(this) }
                )
            }
        }
    }
}
