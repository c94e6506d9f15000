/*
 * Wraps a scheduled future as a disposable handle. Disposing it cancels the future without
 * interrupting a task that is already running.
 */
package app.coroutines

import java.util.concurrent.Future
import java.util.concurrent.ScheduledFuture

internal class DisposableFutureHandle(
    future: ScheduledFuture<*>
) : DisposableHandle {
    @JvmField
    val future: Future<*> = future

    override fun dispose() {
        future.cancel(false)
    }

    override fun toString() = "DisposableFutureHandle[$future]"
}
