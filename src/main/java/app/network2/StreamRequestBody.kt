/*
 * Adapts a lazily supplied Ktor ByteReadChannel into an OkHttp request body. writeTo streams the
 * channel into the sink and makes every failure surface as an IOException.
 */
package app.network2

import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.jvm.javaio.toInputStream
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source
import java.io.IOException

class StreamRequestBody(
    private val contentLength: Long?,
    private val block: () -> ByteReadChannel
) : RequestBody() {
    /**
     * A length of -1 tells OkHttp the size is unknown.
     */
    override fun contentLength(): Long = contentLength ?: -1L
    /**
     * OkHttp will not resend a one-shot body on retry.
     */
    override fun isOneShot(): Boolean = true
    override fun contentType(): MediaType? = null
    override fun writeTo(sink: BufferedSink) {
        try {
            block().toInputStream().source().use {
                sink.writeAll(it)
            }
        } catch (ex: IOException) {
            // Rethrown as is, so the Throwable branch below doesn't wrap it.
            throw ex
        } catch (ex: Throwable) {
            // Other failures are wrapped so they surface as IOExceptions
            throw WrappedIoException(ex)
        }
    }
}
