/*
 * Single-method contract converting a decoded ErrorModel into a KmpException to throw.
 */
package errors2

import evverix.KmpException

interface ErrorMapper {
    fun map(error: ErrorModel): KmpException
}
