/*
 * Checks whether Google Pay can be used after a payment method is chosen. It builds an
 * IsReadyToPayRequest for card payments, sends it to the client from
 * GooglePayUtils.lazyPaymentClient and suspends until the task completes through
 * ContinuationCompleteListener. The Boolean answer is stored in model.isBusy. When it is false and
 * the model is not yet ready, the model is marked ready, PurchaseAborted is passed to
 * purchaseEvents.l and a GooglePay_Not_Supported message is sent to viewEvents.k.
 */
package ch.ricardo.ui.product.buy

import ch.ricardo.common.ViewEvent
import ch.ricardo.data.shared.googlePay.GooglePayUtils
import ch.ricardo.data.utils.tasks.ContinuationCompleteListener
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.qxl.Client.R
import com.stripe.android.GooglePayConfig
import org.json.JSONArray
import org.json.JSONObject
import kotlin.coroutines.suspendCoroutine

class CheckoutViewModelPaymentMethodSelected1(private val model: CheckoutViewModel) {

    suspend operator fun invoke() {
        // suspendCoroutine resumes only once the listener completes the continuation; how a failed
        // task is reported depends on ContinuationCompleteListener.
        model.isBusy = suspendCoroutine<Boolean> { continuation ->
            GooglePayUtils.lazyPaymentClient.value
                .isReadyToPay(
                    IsReadyToPayRequest.fromJson(
                        JSONObject().apply {
                            // Version 2.0 is the request format that the Google Pay API expects
                            // for these JSON objects.
                            put("apiVersion", 2)
                            put("apiVersionMinor", 0)
                            put(
                                "allowedPaymentMethods", JSONArray()
                                    .put(
                                        JSONObject().apply {
                                            // Only the CARD type is offered, tokenized through the
                                            // Stripe GooglePayConfig specification.
                                            put("type", "CARD")
                                            put(
                                                "tokenizationSpecification",
                                                GooglePayConfig("YOUR_STRIPE_PUBLISHABLE_KEY").getTokenizationSpecification()
                                            )
                                            put(
                                                "parameters", JSONObject().apply {
                                                    // Cards are accepted either as PAN_ONLY credentials
                                                    // or as CRYPTOGRAM_3DS device tokens, and only on
                                                    // the AMEX, MASTERCARD and VISA networks.
                                                    put(
                                                        "allowedAuthMethods", JSONArray()
                                                            .put("PAN_ONLY")
                                                            .put("CRYPTOGRAM_3DS")
                                                    )
                                                    put(
                                                        "allowedCardNetworks",
                                                        JSONArray()
                                                            .put("AMEX")
                                                            .put("MASTERCARD")
                                                            .put("VISA")
                                                    )
                                                }
                                            )
                                        }
                                    )
                            )
                        }.toString()
                    )
                ).addOnCompleteListener(ContinuationCompleteListener(continuation))
        }
        // Because isReady is set here, the abort and the message run at most once until isReady is
        // cleared again.
        if (!model.isBusy && !model.isReady) {
            model.isReady = true
            model.purchaseEvents.l(PurchaseAborted)
            model.viewEvents.k(ViewEvent.ShowMessage(model.getContext().getString(R.string.GooglePay_Not_Supported)))
        }
    }
}
