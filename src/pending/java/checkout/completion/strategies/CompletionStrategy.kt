package checkout.completion.strategies

import app.checkout.ui3.Content
import app.common2.Result2
import checkout.action.CheckoutAction
import checkout.buynow.PaymentInformation
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Allows to provide different checkout strategies.
 */
interface CompletionStrategy {
    /**
     * Completes the payment with the underlying strategy.
     */
    suspend fun pay(): Result2<PaymentInformation>

    /**
     * @returns the stream of current state as a [Content]
     */
    fun getStepFlow(): MutableSharedFlow<Result2<Content>>

    /**
     * @returns the id taken from the checkout arguments
     */
    fun getArticleId(): String

    /**
     * @returns the title of the toolbar as a string resource id.
     */
    fun getTitleRes(): Int

    /**
     * @returns the button's text as a string resource id.
     */
    fun getButtonText(): Int

    /**
     * Initializes the strategy with the given [CheckoutAction].
     */
    suspend fun onStart(action: CheckoutAction)
}
