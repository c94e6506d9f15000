/*
 * Singleton ApiErrorBody used as the error when cancellation details cannot be built.
 */
package cancelsale2

import app.common2.ApiErrorBody

data object CancelSaleDataNotAvailable: ApiErrorBody
