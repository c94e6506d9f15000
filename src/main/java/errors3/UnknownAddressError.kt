/*
 * Stateless singleton KmpException subtype with name-only toString and singleton equality.
 */
package errors3

import evverix.KmpException

public data object UnknownAddressError : KmpException()
