package logging

import timber.log.Timber

/**
 * The app's log of failures and warnings (through Timber): log for a throwable that is handled, logError for one
 * that is reported, warn for an unexpected state.
 */
object Logger {
    fun log(throwable: Throwable) {
        Timber.d(throwable)
    }

    fun logError(throwable: Throwable) {
        Timber.e(throwable)
    }

    fun warn(message: String) {
        Timber.w(message)
    }
}
