@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

// Places the value in the upper 32 bits; the lower half stays zero.
fun packIntHigh(value: Int): Long = (value.toLong() shl 32) or (0L and 0xFFFFFFFFL)

// Emits the value and then aborts the collecting flow on behalf of the owner.
suspend fun <T> emitWithContinuation(collector: FlowCollector<T>, value: T, owner: Any): Nothing {
    // The value is emitted first, then the throw stops the collecting flow, so this call never
    // returns normally.
    collector.emit(value)
    throw AbortFlowException(owner)
}

/**
 * Writes eight bytes, least significant first, into out[offset] through out[offset + 7]. For
 * example, 0x0102 gives 0x02 then 0x01, then six zeros.
 */
fun writeLongLE(out: ByteArray, length: Long, offset: Int) {
    out[offset] = (length and 0xFF).toByte()
    out[offset + 1] = ((length shr 8) and 0xFF).toByte()
    out[offset + 2] = ((length shr 16) and 0xFF).toByte()
    out[offset + 3] = ((length shr 24) and 0xFF).toByte()
    out[offset + 4] = ((length shr 32) and 0xFF).toByte()
    out[offset + 5] = ((length shr 40) and 0xFF).toByte()
    out[offset + 6] = ((length shr 48) and 0xFF).toByte()
    out[offset + 7] = ((length shr 56) and 0xFF).toByte()
}
