/*
 * Bound zero-argument function reference whose reflective metadata (owner class, name, JVM
 * signature) and behaviour are both chosen by kind. Kind 0 records not-useful feedback for the
 * current title text, and any other kind decrements a buy-now quantity by relaunching the
 * strategy's job.
 */
package lanberel.title

import app.checkout.ui.ArticleModel
import app.checkout.ui.Quantity
import app.feedback.FeedbackType
import checkout.completion.strategies.BuyNowStrategy
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.launch

// Bound no-arg reference: kind 0 is the title step's thumb-down, kind 1 the buy-now quantity decrement.
internal class ScreenActionRef(
    receiverRef: Any,
    private val kind: Int,
) : FunctionReferenceImpl(
    0,
    receiverRef,
    when (kind) {
        /**
         * Kind 1 gets BuyNowStrategy metadata, and every other kind is described as
         * TitleViewModel.onThumbDown.
         */
        1 -> BuyNowStrategy::class.java
        else -> TitleViewModel::class.java
    },
    when (kind) {
        1 -> "onDecrementQuantity"
        else -> "onThumbDown"
    },
    when (kind) {
        1 -> "onDecrementQuantity()V"
        else -> "onThumbDown()V"
    },
    0,
), Function0<Unit> {

    override fun invoke() {
        when (this.kind) {
            0 -> {
                val receiver = this.boundReceiver as TitleViewModel
                val feedback = FeedbackType.NOT_USEFUL
                val title = receiver.currentInput().textFieldValue().text
                receiver.feedbackTracker.track(title, feedback)
            }
            else -> {
                val receiver = this.boundReceiver as BuyNowStrategy
                val model: ArticleModel? = receiver.getArticleModel()
                if (model != null) {
                    val quantity = model.quantity
                    if (quantity is Quantity.Selected) {
                        // It decrements only while more than one item is selected: count 3
                        // launches, count 1 does nothing.
                        if (quantity.count > 1) {
                            // The previous job is cancelled first so only the latest change runs,
                            // and with a null scope job becomes null.
                            receiver.job?.cancel()
                            receiver.job = receiver.scope?.launch {
                                receiver.onDecrementQuantityCoroutine(quantity)
                            }
                        }
                    }
                }
            }
        }
    }
}
