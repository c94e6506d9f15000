/*
 * Turns an API error model into a throwable for bid failures. Listed offer or order codes in their
 * matching group become NoMessageException. Any other error that has metadata becomes an
 * OverbidException built from that metadata.
 */
package app.error

import app.errors2.NoMessageException
import app.errors2.OverbidException
import ch.ricardo.shared.api.model.ErrorModel

class BidErrorMapper : ErrorMapper {

    override fun matches(errorModel: ErrorModel) =
        isOfferOrOrderError(errorModel) || errorModel.metadata != null

    override fun toThrowable(errorModel: ErrorModel): Throwable {
        return if (isOfferOrOrderError(errorModel)) {
            NoMessageException
        } else {
            with(errorModel.metadata!!) {
                OverbidException(
                    currentBidPrice,
                    bidPrice,
                    previousBids.firstOrNull()?.bidId.orEmpty(),
                    deltaRevenueFee
                )
            }
        }
    }

    companion object {
        private fun isOfferOrOrderError(model: ErrorModel): Boolean {
            // && binds tighter than ||, so a code counts only with its own group. For example,
            // code 14 in group Offers gives false.
            return model.code in offerErrorCodes && model.group == "Offers" || model.code in orderErrorCodes && model.group == "Orders"
        }
    }
}
