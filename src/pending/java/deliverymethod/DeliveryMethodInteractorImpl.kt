/*
 * Builds a product's delivery-method choice as a flow of results from the stored product, the
 * session user, the shipping-address flow and the completion state. getSheetData and
 * getDeliveryStepData both load the stored product and pass it to getDeliveryState, and the step
 * variant first calls observeCompletion with the buy-now price. Each emission rebuilds the option
 * list and may write back a default address or a default delivery method.
 */
package deliverymethod

import addressmapping.toShippingAddress
import addressmapping.toShippingAddressDto
import ch.ricardo.shared.data.models.response.product.Product
import app.common2.Result2
import checkout.completion.payment.CompletionInteractor
import app.featureflags.FeatureFlags
import app.article.DeliveryMethodItem
import app.article.DeliveryMethodItemFactory
import app.article.DeliveryOption2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import money2.Currency as Money
import data.product.ProductRepository
import app.user.UserSession
import checkout.shipping2.ShippingAddressInteractor
import usermapping.hasSwissAddress
import usermapping.toShippingAddress

/**
 * Reaktive Implementierung der Lieferauswahl-Logik.
 * Sucht sich selbstständig das Produkt und den User.
 */
class DeliveryMethodInteractorImpl(
    private val productRepository: ProductRepository,
    private val userSessionManager: UserSession,
    private val addressInteractor: ShippingAddressInteractor,
    private val completionRepository: CompletionInteractor,
    private val remoteConfigManager: FeatureFlags
) : DeliveryMethodInteractor {

    /**
     * Forwards only the label, the cumulative flag and the cost of the chosen option to the
     * completion interactor.
     */
    override suspend fun saveDeliveryMethod(option: DeliveryOption2): Result2<Unit> = 
        completionRepository.setDeliveryMethod(option.label, option.isCumulative, option.cost)

    /**
     * Reloads the product and user on every call, so it runs once per option on every combined
     * emission.
     */
    private suspend fun isEditableAddress(productId: String, methodId: Int): Boolean {
        val product = productRepository.getStoredProduct(productId, null)
        val requestUser = userSessionManager.getUser()
        // All three must hold: the user has a Swiss address, the seller country is "CH", and the
        // method id as a string is in the flag list, so methodId 3 needs "3" in that list.
        return requestUser?.hasSwissAddress() == true && 
               product.seller.country == "CH" && 
               remoteConfigManager.getChangeAddressSupportedShippingIds().contains(methodId.toString())
    }

    /**
     * Saves only the first item, which is the earliest product shipping option that survived the
     * mapping; an empty list saves nothing.
     */
    private suspend fun saveDeliveryOptions(options: List<DeliveryMethodItem>) {
        options.firstOrNull()?.let { 
            completionRepository.setDeliveryMethod(it.option.label, it.isCumulativeShipping, it.cost)
        }
    }

    private suspend fun getDeliveryState(productId: String, product: Product): Flow<Result2<DeliveryMethodData>> {
        // The user is read once, when the flow is built; later emissions reuse this value.
        val requestUser = userSessionManager.getUser()
        
        if (requestUser != null) {
            return addressInteractor.getAddressFlow().combine(completionRepository.getCompletionState()) { address, completionState ->
                // Fehlt die Adresse oder ist sie leer, wird die Adresse des Users verwendet und gespeichert
                val shippingAddress = (if (address?.isEmpty() == false) address.toShippingAddress() else requestUser.toShippingAddress()).also {
                    // This test is the exact complement of the one above, so the address is stored
                    // only when the user's own address was used.
                    if (address?.isEmpty() != false) addressInteractor.setAddress(it.toShippingAddressDto())
                }

                // Options whose label has no entry in the completion state, or whose entry has no
                // delivery option, are dropped; order follows product.shippingOptions.
                val deliveryOptions = product.shippingOptions.mapNotNull { option ->
                    completionState.deliveryMethods[option.label]?.deliveryOption?.let { details ->
                        DeliveryMethodItemFactory.createItem(
                            details = details,
                            price = option.cost,
                            seller = product.seller,
                            address = shippingAddress,
                            hasMultipleItems = option.isCumulativeShipping,
                            editShippingAddressEnabled = isEditableAddress(productId, option.methodId)
                        )
                    }
                }

                // No usable option yields an error instead of an empty success.
                if (deliveryOptions.isEmpty()) {
                    Result2.Error(ItemPriceInfo)
                } else {
                    // Noch keine Lieferart gewählt: erste Option speichern
                    if (completionState.selectedDeliveryMethodLabel.label.isEmpty()) {
                        // Runs only while the selected label is empty.
                        saveDeliveryOptions(deliveryOptions)
                    }

                    Result2.Success(
                        DeliveryMethodData(
                            selectedShippingAddress = shippingAddress,
                            selectedDeliveryMethod = completionState.selectedDeliveryMethodLabel.label,
                            deliveryMethods = deliveryOptions,
                            showApplePayHint = completionState.hasSecuredPaymentMethod()
                        )
                    )
                }
            }
        }
        
        // Reached only without a session user: a single error is emitted, and no address or
        // completion flow is observed.
        return flowOf(Result2.Error(BenefitRenderLambda))
    }

    override suspend fun getSheetData(productId: String): Flow<Result2<DeliveryMethodData>> = 
        getDeliveryState(productId, productRepository.getStoredProduct(productId, null))

    override suspend fun getDeliveryStepData(productId: String): Flow<Result2<DeliveryMethodData>> {
        val product = productRepository.getStoredProduct(productId, null)
        // Initialisiere die Completion mit dem Produktpreis
        val price = product.buyNowPrice ?: Money.ZERO
        // Called before getDeliveryState builds its flow; a missing buy-now price is passed as
        // Money.ZERO.
        completionRepository.observeCompletion(productId, price)

        return getDeliveryState(productId, product)
    }
}
