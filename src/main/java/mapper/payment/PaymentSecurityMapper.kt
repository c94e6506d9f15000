package mapper.payment

import app.payment.models.TransactionMethod3

/**
 * Converts the app's transaction type to the shared models' one and back, value by value.
 */
object PaymentSecurityMapper {
    fun toDto(type: PriceOfferDetails): TransactionMethod3 = when (type) {
        PriceOfferDetails.SECURED -> TransactionMethod3.SECURED
        PriceOfferDetails.NOT_SECURED -> TransactionMethod3.NOT_SECURED
    }

    fun toEntity(type: TransactionMethod3): PriceOfferDetails = when (type) {
        TransactionMethod3.SECURED -> PriceOfferDetails.SECURED
        TransactionMethod3.NOT_SECURED -> PriceOfferDetails.NOT_SECURED
    }
}
