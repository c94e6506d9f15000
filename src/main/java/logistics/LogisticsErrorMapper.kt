/*
 * Turns an error model into an exception by its key: the invalid-address key gives
 * InvalidAddressError, and any other key gives UnknownAddressError.
 */
package logistics

import errors2.ErrorMapper
import errors2.ErrorModel
import errors3.InvalidAddressError
import errors3.UnknownAddressError
import evverix.KmpException

class LogisticsErrorMapper : ErrorMapper {
    override fun map(error: ErrorModel): KmpException {
        return when (error.key) {
            "LogisticsInvalidAddressError" -> InvalidAddressError
            else -> UnknownAddressError
        }
    }
}
