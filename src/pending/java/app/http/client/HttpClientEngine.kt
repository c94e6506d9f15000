package app.http.client

import java.io.Closeable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import app.http.client.k_2
import app.http.client.l_2

public interface HttpClientEngine : CoroutineScope, Closeable {
    /**
     * Perform the actual request [data] execution.
     */
    public suspend fun Q(data: e90.e_2): e90.g_2

    public fun g1(plugin: t80.a_2)

    public fun z0(): Set<w80.g_2<*>>

    /**
     * Execute the request [data] in a call context tied to this engine and to the caller's job.
     */
    @OptIn(InternalCoroutinesApi::class)
    private suspend fun executeWithinCallContext(data: e90.e_2): e90.g_2 {
        // data.e is the parent, so cancelling it also cancels the call.
        val callJob = Job(data.e)
        val callContext = coroutineContext + callJob + k_2.a
        // Cancel the call when the caller is cancelled, and drop that link once the call completes
        kotlin.coroutines.coroutineContext[Job]?.let { callerJob ->
            val onCallerCancelling = callerJob.invokeOnCompletion(onCancelling = true, invokeImmediately = true) { cause ->
                if (cause != null) callJob.cancel()
            }
            // Dropping the handler when the call ends keeps long-lived caller jobs from holding
            // it.
            callJob.invokeOnCompletion { onCallerCancelling.dispose() }
        }
        return async(callContext + l_2(callContext)) {
            // Checked inside the call. An engine with no Job, or an inactive one, counts as
            // closed.
            if (!(this@HttpClientEngine.coroutineContext[Job]?.isActive ?: false)) throw ClientClosedException()
            Q(data)
        }.await()
    }
}
