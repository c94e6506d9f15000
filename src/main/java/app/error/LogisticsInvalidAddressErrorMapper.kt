/*
 * Maps errors keyed LogisticsInvalidAddressError to the EmptyException object and ignores all
 * other model fields.
 */
package app.error

import app.errors2.EmptyException
import ch.ricardo.shared.api.model.ErrorModel

class LogisticsInvalidAddressErrorMapper : ErrorMapper {

    override fun matches(errorModel: ErrorModel): Boolean =
        errorModel.key == "LogisticsInvalidAddressError"

    override fun toThrowable(errorModel: ErrorModel): Throwable = EmptyException
}
