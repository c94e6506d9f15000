/*
 * Forwards every member of b_2, including the coroutine context, to the wrapped origin, so an
 * observed call reuses the original call's request.
 */
package observer

import app.httprequest.b_2
import i90.n_2
import i90.x0_2
import i90.x_2
import kotlin.coroutines.CoroutineContext

internal class OriginDelegate(call: ObservedHttpCall, private val origin: b_2) :
    b_2 {

    override fun a(): n_2 = origin.a()
    override fun g(): x_2 = origin.g()
    override val coroutineContext: CoroutineContext get() = origin.coroutineContext
    override fun k0(): n90.b_2 = origin.k0()
    override fun x(): x0_2 = origin.x()
}
