/*
 * Suspends until a Play services Task finishes, then returns its result. An already complete task
 * is settled at once, by returning its result or throwing its exception or a
 * CancellationException. Otherwise a listener resumes the coroutine on the thread that completes
 * the task.
 */
package tasks.coroutines

import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun <T> await(task: Task<T>): T {
    if (task.isComplete) {
        return when (val ex = task.exception) {
            null -> {
                if (task.isCanceled) {
                    throw CancellationException("Task $task was cancelled normally.")
                }
                task.result
            }
            else -> {
                throw ex
            }
        }
    }

    return suspendCancellableCoroutine { c ->
        task.addOnCompleteListener(DirectExecutor, ContinuationCompleteListener(c))
    }
}
