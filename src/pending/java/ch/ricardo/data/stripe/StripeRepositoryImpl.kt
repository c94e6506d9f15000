/*
 * Creates Stripe payment sources from Google Pay JSON or from raw card fields and wraps each one
 * in a SourceResult, returning null when Stripe gives nothing usable. Each public call switches to
 * the injected dispatcher before it makes synchronous Stripe calls. When a card source marks 3-D
 * Secure as required or optional, it is passed to create3DSSource, which builds a second source on
 * top of it and reports whether a redirect is pending.
 */
package ch.ricardo.data.stripe

import app.core.data.common.extensions.toMetaData
import app.core.data.models.payment.source.PaymentSourceMetadata
import app.core.data.models.payment.source.SourceResult
import app.core.data.stripe.StripeRepository
import ch.ricardo.data.models.response.source.CardDetails
import com.stripe.android.Stripe
import com.stripe.android.model.Card
import com.stripe.android.model.SourceParams
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import org.json.JSONObject

class StripeRepositoryImpl(
    private val defaultDispatcher: CoroutineDispatcher,
    private val stripe: Stripe,
) : StripeRepository {

    /**
     * The result holds only the new source id and the source, with no 3DS id, no redirect and no
     * pending flag. It is null when Stripe returns no source.
     */
    override suspend fun createSource(paymentJson: JSONObject, metadata: PaymentSourceMetadata?) =
        withContext(defaultDispatcher) {
            val params = SourceParams.createCardParamsFromGooglePay(paymentJson)
                .setMetaData(metadata.toMetaData())

            return@withContext stripe.createSourceSynchronous(params)?.let {
                SourceResult(it.id, null, null, it, false)
            } ?: run {
                null
            }
        }


    override suspend fun create3DSSource(
        sourceId: String?,
        amount: Long?,
        paymentSourceMetadata: PaymentSourceMetadata?,
    ): SourceResult? =
        withContext(defaultDispatcher) {
            sourceId?.let { cardId ->
                amount?.let { sourceAmount ->
                    SourceParams.createThreeDSecureParams(
                        sourceAmount,
                        "CHF",
                        "stripe://three-ds-return",
                        cardId
                    ).setMetaData(paymentSourceMetadata.toMetaData())
                        .let { sourceParams ->
                            stripe.createSourceSynchronous(sourceParams)
                                ?.takeIf { it.status == "chargeable" || it.status == "pending" }
                                ?.let { source ->
                                    val cardSourceId = source.id

                                    // Only a pending source passes its redirect URL here, and the
                                    // same status sets the last flag. A chargeable source gives a
                                    // null URL and false, and any other status has already been
                                    // filtered to null.
                                    val clientSecret =
                                        if (source.status == "pending") source.redirect?.url else null
                                    SourceResult(
                                        cardId,
                                        cardSourceId,
                                        clientSecret,
                                        source,
                                        source.status == "pending"
                                    )
                                }
                        }
                }
            }
        }


    override suspend fun createCardSource(
        cardNumber: String,
        expirationMonth: String,
        expirationYear: String,
        cvc: String,
        amount: Long,
        paymentSourceMetadata: PaymentSourceMetadata?,
    ) =
        withContext(defaultDispatcher) {
            // toInt throws NumberFormatException on a non-numeric month or year. A null from
            // Card.create or from Stripe ends the chain with null.
            return@withContext Card.create(
                cardNumber,
                expirationMonth.toInt(),
                expirationYear.toInt(),
                cvc,
            )?.let { card -> SourceParams.createCardParams(card) }
                ?.setAmount(amount)
                ?.setMetaData(paymentSourceMetadata.toMetaData())
                ?.let { sourceParams ->
                    val stripeSource = stripe.createSourceSynchronous(sourceParams)
                    stripeSource?.let { source ->
                        val sourceData = source.sourceTypeData

                        // If the type data is missing or empty, or three_d_secure holds some other
                        // value such as not_supported, the plain card source is returned.
                        // Otherwise its id and amount feed create3DSSource.
                        if (sourceData.isNullOrEmpty() || (sourceData["three_d_secure"] != "required" && sourceData["three_d_secure"] != "optional")) {
                            with(source) {
                                SourceResult(id, null, null, this, false)
                            }
                        } else {
                            // The card asks for 3-D Secure, so a 3DS source is created on top of it
                            create3DSSource(
                                source.id,
                                source.amount,
                                paymentSourceMetadata
                            )
                        }
                    }
                }
        }

    /**
     * If convertToStripeCard meets a non-numeric month or year, it throws rather than giving
     * false.
     */
    suspend fun validateCard(card: CardDetails) =
        withContext(defaultDispatcher) {
            card.convertToStripeCard().validateCard()
        }
}
