/*
 * Maps errors keyed OrderAlreadyPaid to the SilentException object; only the key is read.
 */
package app.error

import app.errors2.SilentException
import ch.ricardo.shared.api.model.ErrorModel

class OrderAlreadyPaidErrorMapper : ErrorMapper {

    override fun matches(errorModel: ErrorModel): Boolean =
        errorModel.key == "OrderAlreadyPaid"

    override fun toThrowable(errorModel: ErrorModel): Throwable = SilentException
}
