package app.error3

import app.common2.ApiErrorBody
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.ofText
import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R

/**
 * Dispatch an [ApiErrorBody] to component specific callbacks,
 * ensuring sealed class exhaustion and increased compile time safety.
 *
 * @receiver The [ApiErrorBody].
 * @param onNotAuthenticatedError Not authenticated error, which has to be handled specifically.
 * @param onMessageError Message error, which has to be handled specifically.
 * @param onConnectionError Connection error, which has to be handled specifically.
 * @param onUnknownError Unknown error; the flag is true when it is a service error.
 * @param onFeatureError Feature specific error, which has to be handled specifically.
 */
fun ApiErrorBody.dispatchError(
    onNotAuthenticatedError: () -> Unit,
    onMessageError: (isUserInfo: Boolean, message: TextModel) -> Unit,
    onConnectionError: () -> Unit,
    onUnknownError: (isServiceError: Boolean) -> Unit,
    onFeatureError: (error: ApiErrorBody) -> Unit,
) {
    // Only AppError is matched here. Any other ApiErrorBody, such as a feature-specific one, goes
    // to onFeatureError unchanged.
    when (this) {
        is AppError -> {
            // AppError is sealed, so a new subtype without a branch here stops compiling instead
            // of being silently ignored.
            when (this) {
                // UserNotVerifiedError is routed to the same callback as NotAuthenticatedError.
                AppError.NotAuthenticatedError,
                AppError.UserNotVerifiedError,
                    -> onNotAuthenticatedError()

                is AppError.ServiceError.ConnectionError,
                    -> onConnectionError()

                is AppError.ServiceError.UnknownError,
                    -> onUnknownError(true)

                is AppError.ServiceError.MessageError,
                    -> onMessageError(true, message.ofText())

                is AppError.GeneralError.UnknownError,
                is AppError.GeneralError.DataStructureError,
                    -> onUnknownError(false)
            }
        }

        else -> onFeatureError(this)
    }
}

/**
 * Dispatch an [ApiErrorBody] to component specific callbacks,
 * ensuring sealed class exhaustion and increased compile time safety.
 *
 * @receiver The [ApiErrorBody].
 * @param onNotAuthenticatedError Not authenticated error, which has to be handled specifically.
 * @param onMessageError Message error, which has to be handled specifically.
 * @param onFeatureError Feature specific error, which has to be handled specifically.
 */
fun ApiErrorBody.dispatchErrorWithDefaults(
    onNotAuthenticatedError: () -> Unit,
    onMessageError: (isUserInfo: Boolean, message: TextModel) -> Unit,
    onConnectionError: () -> Unit = {
        onMessageError(true, ofStringRes(R.string.general_connection_error))
    },
    onFeatureError: (error: ApiErrorBody) -> Unit,
) {
    // Unknown errors become onMessageError with generic text, and isServiceError is passed as
    // isUserInfo. Service unknowns give true and general ones give false. Unless overridden,
    // connection errors also become a message with isUserInfo true.
    dispatchError(
        onNotAuthenticatedError = onNotAuthenticatedError,
        onMessageError = onMessageError,
        onConnectionError = onConnectionError,
        onUnknownError = { isServiceError ->
            onMessageError(isServiceError, ofStringRes(R.string.general_unknown_error))
        },
        onFeatureError = onFeatureError,
    )
}
