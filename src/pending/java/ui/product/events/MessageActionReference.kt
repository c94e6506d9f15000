/*
 * Callable bound to a ProductViewModel that turns an offer status message action into one of three
 * outcomes: navigation to the article editor, offer handling or a product refresh.
 */
package ui.product.events

import ch.ricardo.productdetail.offerstatus.OfferStatusMessageUIModel
import ch.ricardo.ui.product.ProductViewModel
import com.qxl.Client.R
import kotlin.jvm.internal.FunctionReferenceImpl

class MessageActionReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    (OfferStatusMessageUIModel.Action) -> Unit {
    override fun invoke(action: OfferStatusMessageUIModel.Action) {
        // The bound receiver must be a ProductViewModel; any other receiver makes this cast throw.
        val viewModel = boundReceiver as ProductViewModel
        val navigationEvents = viewModel.navigationEvents
        // Dispatches by the action's declaration order.
        when (action.ordinal) {
            // Ordinals 0 and 2 both open the editor for the current article with false, differing
            // only in the label string.
            0 -> navigationEvents.tryEmit(
                NavigateToArticleEditor(R.string.ProductDetails_RelistCTA, viewModel.getProduct().articleId, false),
            )
            1 -> viewModel.handleOfferMessage()
            2 -> navigationEvents.tryEmit(
                NavigateToArticleEditor(R.string.Common_Edit, viewModel.getProduct().articleId, false),
            )
            // Ordinal 3 refreshes with true; any ordinal above 3 reaches the throwing branch.
            3 -> viewModel.refreshProduct(true)
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
