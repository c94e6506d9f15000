package app.base.compose

import kotlinx.coroutines.CoroutineScope

class LaunchSafelyCoroutine(
    private val executionBlock: suspend CoroutineScope.() -> Unit,
    private val errorHandler: ((Throwable) -> Unit)?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Throwable includes cancellation, so handlers receive it too. With no handler the error
        // goes only to timber.log.Timber.a.c.
        try {
            scope.executionBlock()
        } catch (e: Throwable) {
            val handler = errorHandler
            if (handler != null) {
                handler.invoke(e)
            } else {
                timber.log.Timber.e(e)
            }
        }
    }
}
