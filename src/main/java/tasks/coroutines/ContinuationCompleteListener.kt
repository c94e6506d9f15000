/*
 * Turns a Play services Task completion into the outcome of a suspended coroutine. A task
 * exception resumes the coroutine with that exception. A cancelled task with no exception cancels
 * it. Otherwise the coroutine resumes with the task's result.
 */
package tasks.coroutines

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class ContinuationCompleteListener<TResult>(val continuation: CancellableContinuation<TResult>) :
    OnCompleteListener<TResult> {
    override fun onComplete(task: Task<TResult>) {
        when (val ex = task.exception) {
            null -> if (task.isCanceled) {
                continuation.cancel()
            } else {
                continuation.resume(task.result)
            }
            else -> continuation.resumeWithException(ex)
        }
    }
}
