/*
 * Turns suspend calls into Result2 values, converting any thrown Throwable other than cancellation
 * into an ApiErrorBody. wrapToResultSuccess wraps the plain value in Result2.Success and delegates
 * to wrapToResult, which catches failures and hands them to mapError. mapError picks a branch by
 * exception type, and each branch goes through handleError, which logs, optionally reports, then
 * builds the body.
 */
package app.error3

import android.content.Context
import app.common2.ApiErrorBody
import app.common2.Result2
import app.errors2.InvalidApiRequestException
import app.errors2.NoMessageException
import app.errors2.NoMessageIoException
import app.errors2.SilentIoException
import com.qxl.Client.R
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException
import logging.Logger
import response.UnexpectedResponseException
import app.tracking.ErrorReporter as Crashlytics

open class CommonResultWrapper(
    val context: Context,
    val crashlytics: Crashlytics,
) : ResultWrapper {
    override suspend fun <T : Any> wrapToResult(function: suspend () -> Result2<T>): Result2<T> {
        return try {
            function()
        } catch (e: CancellationException) {
            // Cancellation is rethrown so coroutine cancellation keeps propagating instead of
            // turning into a Result2.Error.
            throw e
        } catch (e: Throwable) {
            // Every other Throwable is caught here. mapError decides the error body and whether it is
            // reported.
            Result2.Error(mapError(e))
        }
    }

    /**
     * Final so it always routes through wrapToResult, and a subclass overriding wrapToResult
     * changes both entry points.
     */
    final override suspend fun <T : Any> wrapToResultSuccess(function: suspend () -> T): Result2<T> {
        return wrapToResult {
            Result2.Success(function())
        }
    }

    fun <T : Throwable> T.handleError(
        reportToCrashlytics: Boolean,
        block: (T) -> ApiErrorBody,
    ): ApiErrorBody {
        // Every mapped error is logged, but it is reported only when the flag is true, and both
        // happen before block builds the body.
        Logger.logError(this)
        if (reportToCrashlytics) {
            crashlytics.report(this)
        }
        return block(this)
    }

    /**
     * Branches are checked in order, so an exception matching several types takes the first one.
     * Anything unmatched falls to else, which reports it and yields GeneralError.UnknownError.
     */
    fun mapError(e: Throwable): ApiErrorBody =
        when (e) {
            is UnknownHostException -> e.handleError(false) {
                AppError.ServiceError.ConnectionError
            }

            is SocketTimeoutException -> e.handleError(false) {
                AppError.ServiceError.ConnectionError
            }

            is ConnectException -> e.handleError(false) {
                AppError.ServiceError.ConnectionError
            }

            is NoMessageIoException -> e.handleError(true) {
                AppError.ServiceError.UnknownError
            }

            is InvalidApiRequestException -> e.handleError(false) {
                // A null message falls back to the localized general unknown error string.
                AppError.ServiceError.MessageError(
                    it.message ?: context.getString(R.string.general_unknown_error)
                )
            }

            is SilentIoException -> e.handleError(false) {
                AppError.ServiceError.UnknownError
            }

            is NoMessageException -> e.handleError(false) {
                // A null message becomes an empty string here rather than a fallback text.
                AppError.ServiceError.MessageError(it.message.orEmpty())
            }

            is UnexpectedResponseException -> e.handleError(true) {
                AppError.ServiceError.UnknownError
            }

            else -> e.handleError(true) {
                AppError.GeneralError.UnknownError
            }
        }

}
