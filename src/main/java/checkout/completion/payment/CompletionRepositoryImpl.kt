/*
 * Keeps the checkout completion state in a local store and fills it from a remote source. Every
 * setter takes the current state value, copies it with one change and writes it back through
 * updateState, and always returns Success. observeCompletion resets quantity and delivery
 * selection before fetching payment options. Both choosing a delivery method and loading options
 * clear the selected payment method, so a payment method has to be set after both. submitOrder
 * turns the stored delivery label, quantity and payment method into a createOrder call.
 */
package checkout.completion.payment

import ch.ricardo.shared.data.models.LegacyShippingOption
import ch.ricardo.shared.data.models.request.address.ShippingAddress
import app.checkout.order.PaymentMethod
import app.common2.ApiErrorBody
import app.common2.Result2
import ch.ricardo.checkout.completion.data.network.CreateOrderResponse
import app.error3.AppError
import app.error3.CommonResultWrapper
import kotlinx.coroutines.flow.StateFlow
import money2.Currency as Money
import java.util.concurrent.CancellationException

class CompletionRepositoryImpl(
    private val remoteDataSource: CompletionRemoteDataSource,
    private val localDataSource: CompletionStore,
    private val commonResultWrapper: CommonResultWrapper,
) : CompletionInteractor {

    sealed class RepositoryFailure : ApiErrorBody {
        data object JobCancelled : RepositoryFailure()
    }

    /**
     * Failures after which loading the payment options again is of no use.
     */
    sealed class CompletionError : ApiErrorBody {
        data object NotRetryable : CompletionError()
    }

    /**
     * The store's state is exposed as is, so observers see each state written by the setters and
     * by loadPaymentOptions.
     */
    override fun getCompletionState(): StateFlow<CompletionDataModel> =
        localDataSource.state

    override suspend fun observeCompletion(
        ricardoId: String,
        totalAmount: Money
    ): Result2<Unit> {
        // Quantity is reset before the fetch because loadPaymentOptions sends the stored
        // quantity with the request.
        setQuantity(1)
        // Stores an empty label, no cumulative shipping and zero cost, which also drops the
        // selected payment method.
        setDeliveryMethod("", false, Money.ZERO)
        return loadPaymentOptions(ricardoId, totalAmount)
    }

    override suspend fun loadPaymentOptions(ricardoId: String, totalAmount: Money): Result2<Unit> {
        return commonResultWrapper.wrapToResult {
            try {
                val currentState = localDataSource.state.value
                // The quantity sent is the one in the snapshot taken before the request.
                val paymentOptionsResponse = remoteDataSource.getPaymentMethods(
                    currentState.quantity,
                    ricardoId,
                    totalAmount,
                )
                // The state is read again, it may have changed while the request was running
                val newState = localDataSource.state.value.copy(
                    deliveryMethods = paymentOptionsResponse.deliveryMethods,
                    selectedPaymentMethod = null,
                    torvoTorFee = paymentOptionsResponse.securedTransactionFeeModel,
                )

                // deliveryMethods is replaced as a whole, so a stored label that is not a key in
                // the new map sends submitOrder down the path without a transaction method.
                localDataSource.updateState(newState)
                Result2.Success(Unit)
            } catch (e: CancellationException) {
                throw e
            }
        }
    }

    /**
     * The value is not checked, so zero or a negative quantity is stored and later sent with
     * requests.
     */
    override suspend fun setQuantity(quantity: Int): Result2<Unit> {
        val updatedState = localDataSource.state.value.copy(quantity = quantity)
        localDataSource.updateState(updatedState)

        return Result2.Success(Unit)
    }

    override suspend fun setDeliveryMethod(
        key: String,
        isCumulativeShipping: Boolean,
        cost: Money,
    ): Result2<Unit> {
        // The payment method is cleared because submitOrder looks payment options up under this
        // label, and a method picked for another option may not be listed there.
        val updatedState = localDataSource.state.value.copy(
            selectedDeliveryMethodLabel = SelectedDeliveryMethodDataModel(
                label = key,
                isCumulativeShipping = isCumulativeShipping,
                cost = cost
            ),
            selectedPaymentMethod = null
        )

        localDataSource.updateState(updatedState)

        return Result2.Success(Unit)
    }

    override suspend fun setPaymentMethod(paymentMethod: PaymentMethod): Result2<Unit> {
        // Nothing is checked against the available options here; that check happens only in
        // submitOrder.
        val updatedState = localDataSource.state.value.copy(selectedPaymentMethod = paymentMethod)
        localDataSource.updateState(updatedState)

        return Result2.Success(Unit)
    }

    override suspend fun submitOrder(
        ricardoId: String,
        totalAmount: Money,
        shippingAddress: ShippingAddress?,
        legacyShippingOption: LegacyShippingOption?,
    ): Result2<CreateOrderResponse> {
        val currentState = localDataSource.state.value
        val key = currentState.selectedDeliveryMethodLabel.label
        // For example, right after observeCompletion the label is empty, so this finds an option
        // only if the map has an empty key.
        val deliveryOption = currentState.deliveryMethods[key]
        val paymentList = deliveryOption?.paymentOptions
        if (deliveryOption == null || paymentList == null) {
            // With no delivery option or no payment list, the order is created with a null
            // transaction method and no payment check.
            return commonResultWrapper.wrapToResultSuccess {
                remoteDataSource.createOrder(
                    ricardoId,
                    totalAmount,
                    currentState.quantity,
                    null,
                    legacyShippingOption,
                    shippingAddress,
                )
            }
        }
        val currentPaymentMethod = currentState.selectedPaymentMethod
        // Requires the selected payment method to be listed for this delivery option. Otherwise,
        // including when no payment method is selected, no order is created and an error is returned.
        val transactionMethod = paymentList.firstOrNull {
            // Compared with ==, and the first matching entry decides the transaction method.
            it.paymentType == currentPaymentMethod
        }?.transactionMethod ?: return Result2.Error(AppError.GeneralError.UnknownError)


        return commonResultWrapper.wrapToResultSuccess {
            remoteDataSource.createOrder(
                ricardoId,
                totalAmount,
                currentState.quantity,
                transactionMethod,
                legacyShippingOption,
                shippingAddress,
            )
        }

    }

}
