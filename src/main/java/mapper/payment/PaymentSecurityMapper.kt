package mapper.payment

import app.payment.models.TransactionMethod3

/**
 * Exhaustive when without else, so adding a TransactionMethod3 or PriceOfferDetails value fails to
 * compile until both mappers handle it.
 */
fun PriceOfferDetails.toDomain(): TransactionMethod3 {
    return when (this) {
        PriceOfferDetails.SECURED -> TransactionMethod3.SECURED
        PriceOfferDetails.NOT_SECURED -> TransactionMethod3.NOT_SECURED
    }
}

fun TransactionMethod3.toEntity(): PriceOfferDetails {
    return when (this) {
        TransactionMethod3.SECURED -> PriceOfferDetails.SECURED
        TransactionMethod3.NOT_SECURED -> PriceOfferDetails.NOT_SECURED
    }
}
