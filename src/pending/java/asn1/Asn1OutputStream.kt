/*
 * Writes ASN.1 identifier, length and content bytes to the object held in output, casting it to
 * OutputStream on each write. writeTag and writeLength choose the short or long form, and the
 * companion's counting helpers predict how many bytes those forms take. The same field is also
 * cast to other types to forward ad impressions and component errors.
 */
package asn1

import checkout.completion.ComponentErrorHolder
import com.adyen.checkout.components.core.ActionComponentData
import com.appnexus.opensdk.CSRNativeBannerController
import com.appnexus.opensdk.ImpressionTrackerListener
import mu.l_2
import zs.d_2
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.OutputStream

open class Asn1OutputStream : ImpressionTrackerListener {

    /**
     * Each method casts this to the type it needs, so a call fails if the held object is of
     * another type.
     */
    @JvmField var output: Any? = null

    override fun onImpressionTrackerFired() {
        (this.output as CSRNativeBannerController).e?.onAdImpression()
    }

    constructor(stream: Any?) {
        this.output = stream
    }

    /**
     * Leaves output null, so the write methods fail until output is set.
     */
    constructor()

    open fun handleAction(actionComponentData: ActionComponentData) {}

    open fun requestPermission(
        requiredPermission: String,
        permissionCallback: l_2
    ) {
        permissionCallback.a(requiredPermission)
    }

    open fun reportError(componentError: d_2) {
        (this.output as ComponentErrorHolder).errorHandler.report(componentError)
    }

    /**
     * The nullable cast lets a null output reach the new encoder without failing here.
     */
    open fun getDerEncoder() = DerOutputStream(this.output as OutputStream?)

    open fun getDlEncoder() = DlOutputStream(this.output as OutputStream?)

    //byte For single byte stream
    @Throws(IOException::class)
    open fun writeByte(b: Int) {
        (output as OutputStream).write(b)
    }

    //Byte array For multiple byte stream
    @Throws(IOException::class)
    open fun writeBytes(buf: ByteArray, pos: Int, len: Int) {
        (output as OutputStream).write(buf, pos, len)
    }

    // Lengths below 128 take one byte; longer ones a count byte (high bit set) followed by the length bytes.
    @Throws(IOException::class)
    open fun writeLength(length: Int) {
        // For 300 (0x012C) the loop stores 0x01 0x2C and count is 2, so 0x82 0x01 0x2C is written.
        // Five slots hold up to four length bytes plus the count byte.
        var value = length
        if (value >= 128) {
            var pos = 5
            val buf = ByteArray(5)
            do {
                buf[--pos] = value.toByte()
                value = value ushr 8
            } while (value != 0)
            val count = 5 - pos
            buf[--pos] = (count or 0x80).toByte()
            writeBytes(buf, pos, count + 1)
            return
        }
        writeByte(value)
    }

    // Tag numbers from 31 up are written in the multi-byte form, seven bits per byte.
    @Throws(IOException::class)
    open fun writeTag(tagClass: Int, tagNo: Int) {
        // tagClass is OR-ed in unchanged, so it must not use the low five bits. For tag 200 the
        // bytes are tagClass|31, 0x81, 0x48.
        if (tagNo < 31) {
            writeByte(tagClass or tagNo)
        } else {
            var stackBuf = ByteArray(6)
            var pos = stackBuf.size - 1
            var value = tagNo
            stackBuf[pos] = (value and 0x7F).toByte()
            while (value > 127) {
                value = value ushr 7
                stackBuf[--pos] = (value and 0x7F or 0x80).toByte()
            }
            stackBuf[--pos] = (tagClass or 31).toByte()
            writeBytes(stackBuf, pos, stackBuf.size - pos)
        }
    }

    @Throws(IOException::class)
    open fun writeOptionalTag(tag: Int, isExplicit: Boolean) {
        if (isExplicit) {
            writeByte(tag)
        }
    }

    @Throws(IOException::class)
    open fun writeEncodables(objs: Array<Asn1Encodable?>) {
        for (obj in objs) {
            // Elements must be non-null; a null one throws after the earlier elements have already
            // been written.
            obj!!.encoder().encode(this, true)
        }
    }

    @Throws(IOException::class)
    open fun writeIndefiniteSequence(encoded: Boolean, tag: Int, objs: Array<Asn1Encodable?>) {
        // The order is: the optional tag, the 0x80 indefinite length, each element, then two zero
        // end-of-contents bytes.
        writeOptionalTag(tag, encoded)
        writeByte(0x80)
        writeEncodables(objs)
        writeByte(0x00)
        writeByte(0x00)
    }

    @Throws(IOException::class)
    open fun writeObject(obj: Asn1Primitive) {
        obj.encode(this, true)
    }

    @Throws(IOException::class)
    open fun writeObjects(objs: Array<Asn1Primitive>) {
        for (obj in objs) {
            obj.encode(this, true)
        }
    }

    @Throws(IOException::class)
    open fun writeOctetString(bytes: ByteArray, tag: Int, encoded: Boolean) {
        // For three bytes with tag 0x04 and encoded true, the output is 04 03 followed by the
        // three bytes.
        writeOptionalTag(tag, encoded)
        writeLength(bytes.size)
        writeBytes(bytes, 0, bytes.size)
    }

    companion object {
        @JvmStatic fun lengthOctetCount(len: Int): Int {
            var value = len
            // Matches writeLength: for 300 the count goes from 2 to 3 and stops, which equals the
            // three bytes 0x82 0x01 0x2C.
            if (len < 128) {
                return 1
            }
            var count = 2
            while (true) {
                value = value ushr 8
                if (value == 0) break
                count++
            }
            return count
        }

        /**
         * The single extra byte assumes a one-byte tag. For 300 content bytes written explicitly,
         * this gives 3 + 300 + 1 = 304.
         */
        @JvmStatic fun encodedLength(len: Int, isExplicit: Boolean) = lengthOctetCount(len) + len + (if (isExplicit) 1 else 0)

        @JvmStatic
        fun tagOctetCount(tag: Int): Int {
            // Matches writeTag: 200 gives 3, which is one lead byte plus two seven-bit groups.
            if (tag < 31) {
                return 1
            } else {
                var count = 2
                var tagNo = tag ushr 7
                while (tagNo != 0) {
                    count++
                    tagNo = tagNo ushr 7
                }
                return count
            }
        }

        @JvmStatic
        fun createEncoder(
            output: ByteArrayOutputStream?,
            encoding: String
        ): Asn1OutputStream {
            // Names are matched exactly and case-sensitively, so any other string, such as "der",
            // yields a plain Asn1OutputStream.
            when {
                "DER" == encoding -> return DerOutputStream(output)
                "DL" == encoding -> return DlOutputStream(output as OutputStream?)
                else -> return Asn1OutputStream(output)
            }
        }
    }
}
