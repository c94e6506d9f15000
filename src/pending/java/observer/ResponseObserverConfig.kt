/*
 * Holds an optional per-call filter and a suspending response handler, registered under a named
 * key.
 */
package observer

import f90.c_2
import http.headers.a_2
import u80.b_2

class ResponseObserverConfig(
    val filter: ((b_2) -> Boolean)?,
    val responseHandler: suspend (c_2) -> Unit,
) {
    companion object {
        val key: a_2<ResponseObserverConfig> = a_2("BodyInterceptor")
    }
}
