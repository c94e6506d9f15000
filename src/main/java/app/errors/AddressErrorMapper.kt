/*
 * Turns an error model into a domain exception. Only the exact key InvalidAddress gives the
 * invalid-address error; any other key gives the unknown error.
 */
package app.errors

import errors2.ErrorMapper
import errors2.ErrorModel
import errors3.InvalidAddressError
import errors3.UnknownError
import evverix.KmpException

class AddressErrorMapper : ErrorMapper {

    override fun map(error: ErrorModel): KmpException {
        return when (error.key) {
            "InvalidAddress" -> InvalidAddressError
            else -> UnknownError
        }
    }
}
