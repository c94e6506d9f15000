/*
 * Single callback through which the completion view model routes ApiErrorBody failures.
 */
package app.checkout.ui3

import app.common2.ApiErrorBody

interface ErrorHandler {
    fun handleError(error: ApiErrorBody)
}
