/*
 * Contract for running an order's primary and secondary actions by id. The companion supplies a
 * shared error result carrying UnknownError.
 */
package app.orders

import app.common2.Result2
import app.error3.AppError

interface RemoteSource {
    suspend fun primaryAction(id: String): Result2<RemoteResult>
    suspend fun secondaryAction(id: String): Result2<RemoteResult>

    companion object RemoteSourceDefaults {
        fun defaultResult() = Result2.Error(error = AppError.GeneralError.UnknownError)
    }
}
