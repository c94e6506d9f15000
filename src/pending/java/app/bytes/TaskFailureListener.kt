/*
 * Resumes a stored coroutine Continuation with the exception when a Play services Task fails, and
 * also collects bytes in an in-memory buffer. The continuation is only set by the secondary
 * constructor. After the no-argument constructor, onFailure throws because the lateinit property
 * is uninitialized.
 */
package app.bytes

import com.google.android.gms.tasks.OnFailureListener
import encoding.Bid
import java.io.ByteArrayOutputStream
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

class TaskFailureListener() :
    OnFailureListener {
    /**
     * The buffer for the whole objects that have been written into this encoder.
     */
    private var buffer: ByteArrayOutputStream

    private lateinit var continuation: Continuation<Any?>

    constructor(continuation: Continuation<Any?>) : this() {
        this.continuation = continuation
    }

    override fun onFailure(exception: Exception) {
        continuation.resumeWithException(exception)
    }

    fun writeEncoded(bid: Bid) {
        try {
            buffer.write(bid.encoded)
        } catch (e: Exception) {
            // Exceptions are rethrown unchecked, keeping the message and the original cause.
            throw RuntimeException(e.message, e)
        }
    }

    fun writeBytes(bytes: ByteArray?) {
        try {
            buffer.write(bytes)
        } catch (e: Exception) {
            throw RuntimeException(e.message, e)
        }
    }

    /**
     * The init block runs as part of the primary constructor, so the buffer exists whichever
     * constructor is used.
     */
    init {
        buffer = ByteArrayOutputStream()
    }

    /**
     * Writes the four bytes most significant first (big-endian): 0x01020304 becomes 01 02 03 04.
     */
    fun writeInt(tagValue: Int) {
        buffer.write((tagValue ushr 24).toByte().toInt())
        buffer.write((tagValue ushr 16).toByte().toInt())
        buffer.write((tagValue ushr 8).toByte().toInt())
        buffer.write(tagValue.toByte().toInt())
    }
}
