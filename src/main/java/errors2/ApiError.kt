/*
 * Throwable KmpException carrying a decoded ErrorModel; data class equality compares that model.
 */
package errors2

import evverix.KmpException

data class ApiError(val error: ErrorModel) : KmpException()
