/*
 * Wraps an origin response so that its body channel is the given content and b() returns the
 * observed call. Every other accessor, including the coroutine context, delegates to the origin.
 */
package observer

import f90.c_2
import i90.n_2
import i90.y_2
import i90.z_2
import io.ktor.utils.io.ByteReadChannel as s_2
import kotlin.coroutines.CoroutineContext
import u80.b_2

internal class ObservedResponse(
    call: ObservedHttpCall,
    private val content: s_2,
    val origin: c_2,
) : c_2() {
    private val call: b_2 = call
    override val coroutineContext: CoroutineContext = origin.coroutineContext

    override fun a(): n_2 = origin.a()
    override fun b(): b_2 = call
    override fun d(): s_2 = content
    override fun e(): p90.b_2 = origin.e()
    override fun f(): p90.b_2 = origin.f()
    override fun h(): z_2 = origin.h()
    override fun i(): y_2 = origin.i()
}
