package app.tracking

import timber.log.Timber

/**
 * Reports a failure that the user is not shown (logged through Timber).
 */
class ErrorReporter {

    fun report(throwable: Throwable) {
        Timber.e(throwable)
    }

    /** A breadcrumb that goes with later reports. */
    fun log(message: String) {
        Timber.i(message)
    }
}
