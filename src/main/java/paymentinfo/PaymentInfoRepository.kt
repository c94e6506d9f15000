package paymentinfo

import ch.ricardo.data.models.response.sellerPaymentInfo.PaymentInfo

/**
 * The seller's payout details check (whether an IBAN was ever given), by user id.
 */
interface PaymentInfoRepository {
    suspend fun getPaymentInfo(userId: String): PaymentInfo
}
