package checkout.buynow

import app.common2.ApiErrorBody

/** The buy-now order can't be created: no payment method was chosen. */
sealed class BuyNowPaymentError : ApiErrorBody {
    data object MissingPaymentMethod : BuyNowPaymentError()
}

/** The order needs a verified user; the user has a Swiss address to verify. */
data object UserNotVerifiedAttributeError : ApiErrorBody

/** The order needs a verified user, who first needs a Swiss address. */
data object UserNotVerifiedAttributeDependencyError : ApiErrorBody
