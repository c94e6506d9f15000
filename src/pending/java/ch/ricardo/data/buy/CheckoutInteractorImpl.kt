/*
 * Runs a buyer's checkout by Google Pay, bank transfer, credit card or cash, and turns each into a
 * CheckoutResult. Every purchase call first resolves the logged-in user id. It then creates an
 * order through the checkout repository unless the article, offer, amount and quantity equal the
 * remembered pending request, and reports a new order through the orderCreated callback.
 * Payment-specific steps then create Stripe or single-use sources and charge them, all keyed by
 * the stored order's id. The stored order, pending request and amounts are state shared across
 * calls, so checkChargeStatus and repeated purchases rely on an earlier purchase having set the
 * order.
 */
package ch.ricardo.data.buy

import app.common.data.checkout.CheckoutInteractor
import app.common.data.checkout.CheckoutResult
import app.common.data.checkout.Completed
import app.common.data.checkout.Pending
import app.common.data.checkout.PendingRequest
import app.common.data.checkout.Redirect
import app.common.data.models.stripe.source.BankSourceType
import app.common.data.models.stripe.source.SingleUseSourceRequest
import app.common.data.models.stripe.source.SourceCreateRequest
import app.common.data.models.stripe.source.SourceResponse
import app.common.data.models.stripe.source.SourceType
import app.common.data.repository.checkout.CheckoutRepository
import app.common.data.session.UserSessionManager
import app.common.data.stripe.StripeRepository
import app.common.data.util.extensions.toNumber
import app.common.data.util.extensions.type
import ch.ricardo.data.exceptions.UserNotLoggedInException
import ch.ricardo.data.models.request.address.ShippingAddress
import ch.ricardo.data.models.request.source.ChargeSourceRequest
import ch.ricardo.data.models.response.buy.Order
import ch.ricardo.data.models.response.paymentMethods.PaymentMethod
import ch.ricardo.data.models.response.source.CardDetails
import com.google.android.gms.wallet.PaymentData
import org.json.JSONObject
import java.math.BigDecimal
import kotlin.math.roundToLong

/**
 * The checkout repository handles orders, charges and single-use sources, the session manager
 * supplies the user id, and the Stripe repository creates payment sources.
 */
internal class CheckoutInteractorImpl(
    private val checkoutRepository: CheckoutRepository,
    private val userSessionManager: UserSessionManager,
    private val stripeRepository: StripeRepository
) : CheckoutInteractor {

    /**
     * Amount in major units as a double. Only the bank transfer and credit card paths set it, so
     * any other path sees the value left by the last such call.
     */
    private var amountMajor: Double = 0.0
    /**
     * Amount in minor units, major times 100 rounded, set only by purchaseWithCreditCard. An
     * amount of 12.50 becomes 1250.
     */
    private var amountMinor: Long = 0L

    /**
     * Order from the last successful createOrder, reused when a purchase repeats the pending
     * request. As a lateinit it must be assigned before charge, checkChargeStatus or createResult
     * read it, or they throw.
     */
    private lateinit var order: Order
    /**
     * Parameters of the request the current order belongs to. createResult and reset replace it
     * with a default PendingRequest, so the next call is compared against defaults rather than the
     * last request.
     */
    private var pendingRequest: PendingRequest = PendingRequest()

    /**
     * Forgets only the pending request. The stored order and amounts stay, so checkChargeStatus
     * still reads the previous order id.
     */
    override fun reset() {
        pendingRequest = PendingRequest()
    }

    override suspend fun getPaymentMethods(articleId: String): List<PaymentMethod> {
        // Throws UserNotLoggedInException when the session has no user id; every purchase method
        // opens with the same guard.
        val userId = userSessionManager.getUserId() ?: throw UserNotLoggedInException
        return checkoutRepository.fetchPaymentMethods(userId, articleId)
    }

    override suspend fun purchaseWithGooglePay(
        articleId: String,
        offerId: String?,
        amount: BigDecimal,
        quantity: Int,
        paymentData: PaymentData,
        address: ShippingAddress,
        orderCreated: (Order?) -> Unit,
    ): CheckoutResult {
        // A repeated request with the same article, offer, amount and quantity skips order
        // creation and pays against the existing order, and the callback fires only for a new
        // order.
        val userId = userSessionManager.getUserId() ?: throw UserNotLoggedInException
        // BigDecimal equality also compares scale, so 5.0 and 5.00 count as different requests and
        // lead to a new order.
        if (!matchesLastRequest(articleId, offerId, amount, quantity)) {
            createOrder(userId, articleId, offerId, amount, quantity, false, address)
            if (this::order.isInitialized) orderCreated(order)
        }
        val request = SourceCreateRequest(
            orderId = order.orderId,
            articleId = articleId,
            offerId = offerId,
            saveCard = false
        )
        // The Google Pay token is passed as parsed JSON and the card is never saved. A null
        // response gives charge a null source id, which returns Completed.
        val resp = stripeRepository.createStripeSource(
            token = JSONObject(paymentData.toJson()),
            body = request
        )
        return charge(userId, articleId, resp?.sourceId)
    }

    override suspend fun purchaseWithBankTransfer(
        articleId: String,
        amount: BigDecimal,
        offerId: String?,
        isStripe: Boolean,
        quantity: Int,
        address: ShippingAddress,
        orderCreated: (Order?) -> Unit,
    ): CheckoutResult {
        val userId = userSessionManager.getUserId() ?: throw UserNotLoggedInException
        // Set before branching so the Stripe threshold check below sees this call's amount.
        amountMajor = amount.toNumber().toDouble()
        if (!matchesLastRequest(articleId, offerId, amount, quantity)) {
            createOrder(userId, articleId, offerId, amount, quantity, false, address)
            if (this::order.isInitialized) orderCreated(order)
        }
        return if (isStripe) {
            // Stripe needs an amount above 2. At 2.50 a bank-transfer single-use source is
            // created, while 2.00 or 1.50 returns a Pending result without a source id and clears
            // the pending request.
            if (amountMajor > 2) purchaseWithStripeBankTransfer(
                userId,
                articleId,
                offerId,
                amountMajor,
                order
            ) else createResult()
        } else {
            // Non-Stripe transfers go through verifyTorlaZo, whose flag ends up in the Pending
            // result's verified field with no source id.
            verifyTorlaZo(userId, order.orderId)
        }
    }

    override suspend fun checkChargeStatus(articleId: String): CheckoutResult {
        val userId = userSessionManager.getUserId() ?: throw UserNotLoggedInException
        val checkChargeStatus =
            checkoutRepository.chargeStatus(userId, articleId, order.orderId)
        // A Pending status is rebuilt through createResult, which clears the pending request and
        // drops any source id; any other result is returned unchanged.
        return if (checkChargeStatus is Pending) createResult() else checkChargeStatus
    }

    override suspend fun purchaseWithCreditCard(
        articleId: String,
        offerId: String?,
        amount: BigDecimal,
        quantity: Int,
        cardDetails: CardDetails,
        isNewStripe: Boolean,
        toBeSaved: Boolean,
        address: ShippingAddress,
        orderCreated: (Order?) -> Unit,
    ): CheckoutResult {
        val userId = userSessionManager.getUserId() ?: throw UserNotLoggedInException
        if (!matchesLastRequest(articleId, offerId, amount, quantity)) {
            // Only the credit card path creates the order with isCreditCard true.
            createOrder(userId, articleId, offerId, amount, quantity, true, address)
            if (this::order.isInitialized) orderCreated(order)
        }
        // Both amounts must be set before the source helpers run, since createCard,
        // createLegacyCard and createSingleUseSource read them from the fields. For 12.50,
        // amountMinor is 1250 and amountMajor is 12.5.
        amountMinor = (amount.toNumber().toDouble() * 100).roundToLong()
        amountMajor = amount.toNumber().toDouble()
        // isNewStripe sends raw card details through createCardSource; otherwise the card's stored
        // sourceId goes through createOldCardSource.
        return if (isNewStripe) {
            createCardSource(
                cardDetails,
                order,
                articleId,
                offerId,
                toBeSaved,
                userId
            )
        } else {
            createOldCardSource(
                cardDetails,
                order,
                articleId,
                offerId,
                toBeSaved,
                userId
            )
        }
    }

    override suspend fun purchaseWithCash(
        articleId: String,
        offerId: String?,
        amount: BigDecimal,
        quantity: Int,
        address: ShippingAddress,
        orderCreated: (Order?) -> Unit,
    ): CheckoutResult {
        val userId = userSessionManager.getUserId() ?: throw UserNotLoggedInException
        // Cash has no payment step: both branches return a Pending result for the stored order and
        // differ only in whether an order is created first.
        return if (!matchesLastRequest(articleId, offerId, amount, quantity)) {
            createOrder(userId, articleId, offerId, amount, quantity, false, address)
            if (this::order.isInitialized) orderCreated(order)
            createResult()
        } else {
            createResult()
        }
    }

    private suspend fun charge(
        userId: String,
        articleId: String,
        sourceId: String?
    ): CheckoutResult {
        // With no source id nothing is charged, and Completed is returned with the pending request
        // kept. When chargeSource reports true, the result is Pending and the request is cleared;
        // false yields Completed.
        return if (sourceId != null) {
            val request = ChargeSourceRequest(
                articleId = articleId,
                orderId = order.orderId,
                sourceId = sourceId
            )
            val chargeSource = checkoutRepository.chargeSource(userId, articleId, sourceId, request)
            if (chargeSource) createResult() else Completed
        } else {
            Completed
        }
    }

    private suspend fun createCardSource(
        cardDetails: CardDetails,
        order: Order,
        articleId: String,
        offerId: String?,
        toBeSaved: Boolean,
        userId: String
    ): CheckoutResult {
        val number = cardDetails.cardNumber
        val month = cardDetails.expirationMonth
        val year = cardDetails.expirationYear
        val cvc = cardDetails.cvc
        val request = SourceCreateRequest(
            orderId = order.orderId,
            articleId = articleId,
            offerId = offerId,
            saveCard = toBeSaved
        )
        // Raw card number, expiry and CVC go to createCard together with the amount in minor
        // units. A null response ends the flow as Completed.
        val sourceResponse = stripeRepository
            .createCard(
                number = number,
                month = month,
                year = year,
                cvc = cvc,
                amount = amountMinor,
                body = request
            ) ?: return Completed
        // Saving happens before the single-use decision, so the card is saved even if the later
        // single-use step or charge does not succeed.
        if (toBeSaved) saveCreditCard(sourceResponse, articleId)

        // When the source needs a single-use step, the Redirect carries a copy of the response
        // whose id is replaced by the single-use id; otherwise the source is charged directly.
        return if (sourceResponse.needsSingleUse) {
            val singleUseId =
                createSingleUseSource(sourceResponse, order, articleId, offerId, userId)
            if (singleUseId != null) {
                val newSource = sourceResponse.copy(
                    id = singleUseId
                )
                Redirect(newSource)
            } else {
                Completed
            }
        } else charge(userId, articleId, sourceResponse.sourceId)
    }

    private suspend fun createOldCardSource(
        cardDetails: CardDetails,
        order: Order,
        articleId: String,
        offerId: String?,
        saveCard: Boolean,
        userId: String
    ): CheckoutResult {
        // Reuses a stored card by its sourceId through createLegacyCard. saveCard only goes into
        // the request body, and no separate save call is made here.
        val cardId = cardDetails.sourceId
        val request = SourceCreateRequest(
            orderId = order.orderId,
            articleId = articleId,
            offerId = offerId,
            saveCard = saveCard
        )
        val sourceResponse = stripeRepository
            .createLegacyCard(cardId, amountMinor, request) ?: return Completed

        return if (sourceResponse.needsSingleUse) {
            val singleUseId =
                createSingleUseSource(sourceResponse, order, articleId, offerId, userId)
            if (singleUseId != null) {
                val newSource = sourceResponse.copy(
                    id = singleUseId
                )
                Redirect(newSource)
            } else {
                Completed
            }
        } else charge(userId, articleId, sourceResponse.sourceId)
    }

    // region helper methods

    private suspend fun createOrder(
        userId: String,
        articleId: String,
        offerId: String?,
        amount: BigDecimal,
        quantity: Int,
        isCreditCard: Boolean,
        address: ShippingAddress
    ) {
        // The order is assigned before pendingRequest, so if the repository throws, neither field
        // changes and the next call tries to create the order again.
        order = checkoutRepository.createOrder(
            userId = userId,
            articleId = articleId,
            offerId = offerId,
            amount = amount,
            quantity = quantity,
            isCreditCard = isCreditCard,
            address = address
        )
        pendingRequest = PendingRequest(articleId, offerId, amount, quantity)
    }

    private suspend fun createSingleUseSource(
        sourceResponse: SourceResponse,
        order: Order,
        articleId: String,
        offerId: String?,
        userId: String
    ): String? {
        // Without the card's sourceId no single-use source is made. The new source links to the
        // card response by parentId and clientSource, and uses amountMajor as set by the card
        // path.
        val sourceId = sourceResponse.sourceId ?: return null
        val request = SingleUseSourceRequest(
            parentId = sourceResponse.id,
            type = SourceType.Card.type,
            clientSource = sourceId,
            orderId = order.orderId,
            amount = amountMajor,
            clientSecret = sourceResponse.clientSecret,
            articleId = articleId,
            offerId = offerId
        )
        return checkoutRepository.createSingleUseSource(userId, request)
    }

    private suspend fun purchaseWithStripeBankTransfer(
        userId: String,
        articleId: String,
        offerId: String?,
        amount: Double,
        order: Order
    ): CheckoutResult {
        // The bank-transfer single-use source has no parent or client secret. Its id becomes the
        // sourceId of the Pending result, and a null id gives Completed.
        val request = SingleUseSourceRequest(
            type = BankSourceType.BankTransfer.type,
            orderId = order.orderId,
            amount = amount,
            articleId = articleId,
            offerId = offerId
        )
        val singleUseId = checkoutRepository.createSingleUseSource(userId, request)
        return if (singleUseId != null) createResult(singleUseId) else Completed
    }

    private suspend fun verifyTorlaZo(userId: String, orderId: String): CheckoutResult {
        val verified = checkoutRepository.verifyTorlaZo(userId, orderId)
        return createResult(verified = verified)
    }

    private suspend fun saveCreditCard(sourceResponse: SourceResponse, articleId: String) {
        // Returns without saving when there is no sourceId. The user id is read from the session
        // again rather than passed in.
        val sourceId = sourceResponse.sourceId ?: return
        val userId = userSessionManager.getUserId()!!
        checkoutRepository.saveCreditCard(userId, sourceId, articleId)
    }

    // True when the request is the same as the one the current order was created for.
    private fun matchesLastRequest(
        articleId: String,
        offerId: String?,
        amount: BigDecimal,
        quantity: Int
    ): Boolean =
        pendingRequest.articleId == articleId &&
                pendingRequest.offerId == offerId &&
                pendingRequest.amount == amount &&
                pendingRequest.quantity == quantity


    // Clears the remembered request so the next purchase creates a new order.
    private fun createResult(
        sourceId: String? = null,
        verified: Boolean = false
    ): Pending {
        pendingRequest = PendingRequest()
        // The Pending result carries the current order id plus the optional source id and verified
        // flag given by the caller; most callers pass neither.
        return Pending(order.orderId, sourceId, verified)
    }

    // endregion
}
