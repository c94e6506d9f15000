package app.textcheck

import java.io.EOFException
import okio.Buffer

/** Returns true if the first code points of the buffer look like printable text. */
fun Buffer.isPrintableText(): Boolean {
    try {
        val probe = Buffer()
        copyTo(probe, 0, size.coerceAtMost(64))
        // Checks at most 16 code points from the first 64 bytes. A multi-byte code point cut off
        // at byte 64 throws EOFException and gives false.
        repeat(16) {
            if (probe.exhausted()) return true
            val codepoint = probe.readUtf8CodePoint()
            // Whitespace controls such as tab and newline still count as text.
            if (Character.isISOControl(codepoint) && !Character.isWhitespace(codepoint)) {
                return false
            }
        }
        return true
    } catch (e: EOFException) {
        return false
    }
}
