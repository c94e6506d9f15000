/*
 * Bridges a callback-style OkHttp call into a suspended coroutine. A response resumes the
 * continuation with that response. A failure resumes it with an exception that is chosen from the
 * error type, with the request data used to describe timeouts.
 */
package app.network2

import app.httprequest.e_2
import kotlinx.coroutines.CancellableContinuation
import networkerrors.WrappedConnectException
import java.io.IOException
import java.net.SocketTimeoutException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import okhttp3.Call as f_2
import okhttp3.Response as g0_2
import pe0.g_2
import app.http.charset.o0_2
import app.http.charset.q0_2

class ContinuationCallback(
        private val requestData: e_2,
        private val continuation: CancellableContinuation<g0_2>
) : g_2 {

    override fun onFailure(call: f_2, e: IOException) {
        // A continuation that is already cancelled is left alone rather than resumed with the
        // error.
        if (continuation.isCancelled) return
        // Unwrap wrapped failures and turn socket timeouts into timeout exceptions
        continuation.resumeWithException(
                when (e) {
                    is WrappedIoException -> e.cause ?: e
                    is SocketTimeoutException -> {
                        // A case-insensitive match on "connect" separates connect timeouts from
                        // other socket timeouts. The connect case reports the url and the connect
                        // timeout, or "unknown" when none is found.
                        if (e.message?.contains("connect", true) == true) {
                            WrappedConnectException(
                                    "Connect timeout has expired [url=${requestData.a}, connect_timeout=${(requestData.a() as o0_2.a_2?)?.b ?: "unknown"} ms]",
                                    e
                            )
                        } else q0_2.a(requestData, e)
                    }
                    else -> e
                }
        )
    }

    override fun onResponse(call: f_2, response: g0_2) {
        // Responses for cancelled calls are dropped without resuming the continuation.
        if (call.isCanceled()) return
        continuation.resume(response)
    }

}
