/*
 * Runs each submitted runnable right away on the calling thread.
 */
package tasks.coroutines

import java.util.concurrent.Executor

internal object DirectExecutor : Executor {
    override fun execute(runnable: Runnable) {
        runnable.run()
    }
}
