package checkout.completion.strategies

import app.checkout.ui3.Content
import app.common2.Result2
import checkout.buynow.PaymentInformation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Allows to provide different checkout strategies.
 */
interface CompletionStrategy {
    /**
     * Completes the payment with the underlying strategy.
     */
    suspend fun completePurchase(): Result2<PaymentInformation>

    /**
     * @returns the stream of current state as a [Content]
     */
    fun contentUpdates(): MutableSharedFlow<Result2<Content>>

    /**
     * @returns the id taken from the checkout arguments
     */
    fun offerId(): String

    /**
     * @returns the title of the toolbar as a string resource id.
     */
    fun navigationBarTitle(): Int

    /**
     * @returns the button's text as a string resource id.
     */
    fun primaryButtonText(): Int

    /**
     * Initializes the strategy in the given [scope].
     */
    suspend fun load(scope: CoroutineScope)
}
