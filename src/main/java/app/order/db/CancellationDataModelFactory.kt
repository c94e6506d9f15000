/*
 * Builds a CancellationDataModel from eight positional column values and passes each one through
 * unchanged and in order.
 */
package app.order.db

import kotlin.jvm.functions.Function8

// Custom mapper function for converting the query result to CancellationDataModel
internal class CancellationDataModelFactory : Function8<String, String, String?, String?, String?, String?, String?, String?, CancellationDataModel> {
    /**
     * Six of the arguments are nullable Strings, so swapping two of them still compiles but puts
     * the values in the wrong fields.
     */
    override fun invoke(
        orderId: String, status: String, reason: String?,
        expiryDate: String?, creationDate: String?, updatedAt: String?,
        sellerDescription: String?, buyerDescription: String?
    ): CancellationDataModel = CancellationDataModel(
        orderId, status, reason, expiryDate, creationDate, updatedAt,
        sellerDescription, buyerDescription
    )
}
