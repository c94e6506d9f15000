/*
 * Turns remote payment calls into Result2 values. makePayment chooses the card or Twint request by
 * PaymentOption subtype and maps each PaymentResponse to either a PaymentResult success or one of
 * the payment error objects. checkPaymentStatus and getCreditCardConfiguration build plain result
 * types from remote data. Each method body runs inside a resultWrapper block, which receives any
 * exception the data source throws, including the missing-user one.
 */
package torvotor.payment

import app.common2.LanguageManager
import app.common2.Result2
import app.error3.ResultWrapper
import payment.PaymentOption
import payment.PaymentResult
import torvotor.api.PaymentStatus
import ch.ricardo.checkout.payment.data.torvotor.network.CreditCardData

class TorvoTorPaymentRepository(
    private val remoteDataSource: RemoteDataSource,
    private val localeManager: LanguageManager,
    private val resultWrapper: ResultWrapper
) : PaymentRepository {

    override suspend fun makePayment(
        orderId: String,
        paymentOption: PaymentOption
    ): Result2<PaymentResult> {
        return resultWrapper.wrapToResult {
            // The when is the block's value, so every branch must end in a Result2.
            when (paymentOption) {
                is PaymentOption.CreditCard -> {
                    // The option's card fields are copied one to one into the request data, and
                    // the fields are not checked here.
                    val data = CreditCardData(
                        userFullName = paymentOption.fullName,
                        encryptedCardNumber = paymentOption.cardNumber,
                        encryptedExpiryMonth = paymentOption.expiryMonth,
                        encryptedExpiryYear = paymentOption.expiryYear,
                        encryptedSecurityCode = paymentOption.securityCode
                    )
                    val paymentResponse = remoteDataSource.makeCreditCardPayment(
                        orderId,
                        data
                    )

                    // Status is checked before redirect, so a PAID or REFUSED response ends the
                    // flow even if it also carries a redirectAction. Only a response with neither
                    // status but with a redirectAction continues to a redirect, and anything else
                    // becomes InvalidRedirectAction.
                    when {
                        paymentResponse.paymentStatus == PaymentStatus.PAID -> {
                            Result2.Success(PaymentResult.PaymentSucceeded)
                        }

                        paymentResponse.paymentStatus == PaymentStatus.REFUSED -> {
                            Result2.Error(PaymentRefused)
                        }

                        paymentResponse.redirectAction != null -> {
                            Result2.Success(PaymentResult.CreditCardResult(paymentResponse.redirectAction))
                        }

                        else -> {
                            Result2.Error(InvalidRedirectAction)
                        }
                    }
                }

                is PaymentOption.Twint -> {
                    val paymentResponse = remoteDataSource.makeTwintPayment(orderId)
                    // Twint ignores paymentStatus. A null redirectAction, a null url, or an empty
                    // or whitespace url all lead to InvalidUrlForTwintPayment.
                    val redirectUrl = paymentResponse.redirectAction?.url

                    if (!redirectUrl.isNullOrBlank()) {
                        Result2.Success(PaymentResult.TwintResult(redirectUrl))
                    } else {
                        Result2.Error(InvalidUrlForTwintPayment)
                    }
                }
            }
        }
    }

    override suspend fun checkPaymentStatus(
        orderId: String,
        payinId: String,
        redirectResult: String
    ): Result2<PaymentStatusResult> {
        // wrapToResultSuccess lets the block return a plain PaymentStatusResult instead of
        // building a Result2 itself.
        return resultWrapper.wrapToResultSuccess {
            val paymentStatusResponse = remoteDataSource.checkPaymentStatus(
                orderId,
                payinId,
                redirectResult
            )
            // validatedOrderId is taken from the server response, not from the orderId argument. A
            // missing pspResponse or a null status falls back to PaymentStatus.ERROR.
            PaymentStatusResult(
                validatedOrderId = paymentStatusResponse.orderId,
                paymentStatus = paymentStatusResponse.pspResponse?.paymentStatus ?: PaymentStatus.ERROR
            )
        }
    }

    override suspend fun getCreditCardConfiguration(): Result2<CreditCardConfiguration> {
        return resultWrapper.wrapToResultSuccess {
            // The locale is read only after the remote call returns, so a failing call never
            // reaches the locale lookup.
            CreditCardConfiguration(
                creditCardPaymentMethod = remoteDataSource.getCreditCardConfiguration(),
                locale = localeManager.getLocale()
            )
        }
    }
}
