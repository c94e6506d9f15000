/*
 * Stateless singleton KmpException subtype; as a data object, its toString prints its name.
 */
package errors3

import evverix.KmpException

public data object InvalidAddressError : KmpException()
