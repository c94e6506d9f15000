package app.tracking

import timber.log.Timber

/**
 * Reports a failure that the user is not shown (logged through Timber).
 */
class ErrorReporter {

    fun report(throwable: Throwable) {
        Timber.e(throwable)
    }
}
