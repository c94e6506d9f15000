/*
 * Wraps the receiver channel so that each chunk taken from it adds to a running byte total, which
 * the listener receives along with the length.
 */
package content.observe

import io.ktor.utils.io.c0_2
import io.ktor.utils.io.g_2
import io.ktor.utils.io.ByteReadChannel as s_2
import kotlinx.coroutines.GlobalScope
import kotlin.coroutines.CoroutineContext
import x90.a_2

/**
 * Returns an observable channel, where all processed bytes will be reported through a [listener].
 */
fun s_2.observable(
    context: CoroutineContext,
    size: Long?,
    listener: suspend (totalBytes: Long, contentLength: Long) -> Unit
): g_2 {
    val source = this
    return c0_2.a(GlobalScope, context, true) {
        val buffer = a_2.a.r0()
        // A null size becomes -1, so listeners see -1 when the length is unknown.
        val contentLength = size ?: -1L
        var totalBytes = 0L

        try {
            while (!source.r()) {
                val bytesRead = source.k(buffer, 0, buffer.size)

                O().l(buffer, bytesRead)

                totalBytes += bytesRead

                listener(totalBytes, contentLength)
            }

            val cause = source.i()
            O().e(cause)

            // With zero bytes and a null cause, this gives the listener one call with (0,
            // contentLength).
            if (cause == null && totalBytes == 0L) {
                listener(totalBytes, contentLength)
            }
        } finally {
            // Runs on every exit, including listener exceptions.
            a_2.a.j1(buffer)
        }
    }.b
}
