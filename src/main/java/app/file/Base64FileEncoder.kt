package app.file

import android.util.Base64
import java.io.File

/**
 * A [FileEncoder] that encodes a [File] into Base64 [String]
 */
class Base64FileEncoder : FileEncoder {
    override fun encode(file: File): String {
        // Loads the whole file into memory; unreadable files throw IOException.
        val bytes = file.readBytes()
        // DEFAULT wraps the output in 76-character lines separated by newlines.
        return Base64.encodeToString(bytes, Base64.DEFAULT)
    }
}
