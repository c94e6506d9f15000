package app.file

import java.io.File

/**
 * Light abstraction for encoding a [File] into a [String]
 */
interface FileEncoder {
    /**
     * Implementations choose the text encoding; Base64FileEncoder is the Base64 variant.
     */
    fun encode(file: File): String
}
