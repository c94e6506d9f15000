package app.error3

import app.common2.ApiErrorBody

/**
 * Sealed so the when in dispatchError stays exhaustive. A new subtype without a branch there stops
 * compilation.
 */
sealed class AppError : ApiErrorBody {
    sealed class GeneralError : AppError() {
        data object UnknownError : GeneralError()
        data object DataStructureError : GeneralError()
    }

    sealed class ServiceError : AppError() {
        /**
         * Silent IO error, no message necessary
         */
        data object ConnectionError : ServiceError()

        /**
         * Error carrying a message
         */
        data class MessageError(val message: String) : ServiceError()

        /**
         * Unknown error of a service
         */
        data object UnknownError : ServiceError()
    }

    data object NotAuthenticatedError : AppError()


    data object UserNotVerifiedError : AppError()
}
