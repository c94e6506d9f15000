/*
 * Stateless singleton KmpException subtype; every reference is the same instance.
 */
package errors3

import evverix.KmpException

public data object UnknownError : KmpException()
