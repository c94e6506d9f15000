/*
 * Copies an OkHttp BufferedSource into a Ktor ByteWriteChannel. On each loop pass,
 * ToChannelReadAction reads straight into the channel's write buffer and stores the count in a
 * shared IntRef, and that count ends the loop.
 */
package app.network2

import app.httprequest.e_2
import io.ktor.utils.io.ByteWriteChannel
import kotlinx.coroutines.isActive
import okio.BufferedSource
import app.http.charset.q0_2
import java.net.SocketTimeoutException
import java.nio.ByteBuffer
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

private class OkHttpToChannelJob {
    private class ToChannelReadAction(
        private val bytesRead: Ref.IntRef,
        private val readChannel: BufferedSource,
        private val request: e_2
    ) : Function1<ByteBuffer, Unit> {
        override fun invoke(buffer: ByteBuffer) {
            val result: Int
            try {
                result = readChannel.read(buffer)
            } catch (ex: Throwable) {
                // Read timeouts are reported as the client's request timeout exception
                if (ex is SocketTimeoutException)
                    throw q0_2.a(request, ex)
                throw ex
            }
            // Okio returns -1 at end of stream, which stops the loop in toChannel.
            bytesRead.element = result
        }
    }

    suspend fun ByteWriteChannel.toChannel(
        source: BufferedSource,
        context: CoroutineContext,
        request: e_2
    ) {
        val bytesRead = Ref.IntRef()
        source.use {
            // bytesRead starts at 0, so it does not block the first pass.
            while (source.isOpen && context.isActive && bytesRead.element >= 0) {
                write(1, ToChannelReadAction(bytesRead, source, request))
                // Flushing after each read lets the reader see the bytes as they arrive.
                flush()
            }
        }
    }
}
