/*
 * Combines three roles: a component factory that wraps the container's TextDetector provider in a
 * DetectorCreator.Registration, a logger factory that hands out a no-op logger for any name, and a
 * converter from zzvj to RecognizedText.Element. The companion adds standalone helpers for packing
 * ints, interleaving strings and building or throwing exceptions; none of them read or write the
 * instance field.
 */
package app.common

import com.google.android.gms.internal.mlkit_vision_text_common.zzu
import com.google.android.gms.internal.mlkit_vision_text_common.zzvj
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import org.slf4j.ILoggerFactory
import org.slf4j.Logger
import org.slf4j.helpers.NOPLogger
import vision.DetectorCreator
import vision.result.RecognizedText
import vision.text.TextDetector

class TextLoggerFactory : ComponentFactory, zzu, ILoggerFactory {

    /**
     * Every name, including null, gets the same no-op logger, so anything logged through this
     * factory is dropped.
     */
    override fun getLogger(name: String?): Logger = NOPLogger.NOP_LOGGER

    override fun create(container: ComponentContainer): Any {
        return DetectorCreator.Registration(container.getProvider(TextDetector::class.java))
    }

    override fun zza(o: Any?): Any {
        // A value that is not a zzvj, or null, fails this cast and throws.
        val source = o as zzvj
        // The fourth Element argument is always the empty string.
        val element = RecognizedText.Element(source.zzd(), source.zzc(), source.zze(), "")
        // These two calls run only after the element is built, and their results are discarded.
        source.zzb()
        source.zza()
        return element
    }

    companion object {
        @JvmField
        var instance: TextLoggerFactory? = null

        // Packs two ints into one long, the first in the high word.
        @JvmStatic
        fun packInts(high: Int, low: Int): Long = (low.toLong() and 0xffffffffL) or (high.toLong() shl 32)

        @JvmStatic
        fun arrayBoundsException(length: Int, arrayLength: Int): IndexOutOfBoundsException {
            // The exception is returned, not thrown, so the caller must throw it; the offset in
            // the message is always 0, e.g. (5, 3) gives "0 (offset) + 5 (length) > 3
            // (array.length)".
            return IndexOutOfBoundsException("0 (offset) + " + length + " (length) > " + arrayLength + " (array.length)")
        }

        @JvmStatic
        fun malformedCodePoint(codePoint: Int): Nothing {
            // Declared Nothing so a call can stand where a value is expected; the hex is unpadded,
            // so 0xD800 prints as d800.
            throw IllegalArgumentException("Malformed code-point " + Integer.toHexString(codePoint) + " found")
        }

        // Interleaves the characters of both strings; the first may be one character longer.
        @JvmStatic
        fun interleave(first: String, second: String): String {
            // Only a difference of 0 or 1 passes: ("ab", "abc") gives -1 and ("abcd", "a") gives
            // 3, and both are rejected.
            val lengthDifference = first.length - second.length
            if (lengthDifference < 0 || lengthDifference > 1) {
                throw IllegalArgumentException("Invalid input received")
            }
            val builder = StringBuilder(first.length + second.length)
            for (index in first.indices) {
                builder.append(first[index])
                // When first is one longer, its last character has no partner and ends the result,
                // e.g. ("abc", "de") gives "adbec".
                if (second.length > index) {
                    builder.append(second[index])
                }
            }
            return builder.toString()
        }

        @JvmStatic
        fun unsupportedByteCode(byte: Byte): Nothing {
            // Masking with 0xff turns negative bytes into 0 to 255 and padStart forces two digits,
            // so -1 prints ff and 5 prints 05; error() throws IllegalStateException.
            error("Unsupported byte code, first byte is 0x" + (byte.toInt() and 0xff).toString(16).padStart(2, '0'))
        }
    }
}
