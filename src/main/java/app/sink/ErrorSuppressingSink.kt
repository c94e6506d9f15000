/*
 * Wraps an okio sink so that write, flush and close each pass through to the delegate until one of
 * them throws. After that, the failed flag turns every later call into a no-op.
 */
package app.sink

import java.io.IOException
import okio.Buffer
import okio.ForwardingSink
import okio.Sink

/**
 * Sink that reports the first [IOException] to [onException] and then silently
 * discards all further writes instead of throwing.
 */
class ErrorSuppressingSink(
    delegate: Sink,
    private val onException: (IOException) -> Unit,
) : ForwardingSink(delegate) {
    /**
     * Set on the first IOException and never cleared.
     */
    var failed: Boolean = false
        private set

    override fun write(source: Buffer, byteCount: Long) {
        if (failed) {
            // Skipping takes the bytes out of the caller's buffer just as a real write would, so
            // the caller treats them as sent.
            source.skip(byteCount)
        } else {
            try {
                super.write(source, byteCount)
            } catch (e: IOException) {
                failed = true
                onException(e)
            }
        }
    }

    override fun flush() {
        if (!failed) {
            try {
                super.flush()
            } catch (e: IOException) {
                failed = true
                onException(e)
            }
        }
    }

    override fun close() {
        if (!failed) {
            try {
                super.close()
            } catch (e: IOException) {
                failed = true
                onException(e)
            }
        }
    }

}
