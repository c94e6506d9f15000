/*
 * Pairs an ObjectFactory yielding empty TreeMaps with static helpers for byte escaping, a
 * parallelism check, a preference lookup and float-pair packing, where a stores the first float in
 * the high 32 bits and f reads its scale factor back in that same layout.
 */
package com.google.crypto.tink.shaded.protobuf

import android.content.Context
import channels.OverflowPolicy
import constructors.ObjectFactory
import flow.EventFlow
import flow.SharedFlowFactory
import geometry.PackedSize
import layout.ScaleFactorValues
import java.util.TreeMap

class k1_2 : ObjectFactory<Any> {
    override fun construct(): Any {
        // No comparator is given, so keys use natural ordering and must be mutually Comparable.
        return TreeMap<Any,Any>()
    }

    companion object {
        @JvmStatic
        fun e(input: h_2): String {
            // Printable bytes 32 to 126 are copied as is, the named control and quote bytes get
            // two-character escapes, and all others become a backslash and three octal digits, so
            // 200 gives \310.
            val builder=StringBuilder(input.size())
            for (i in 0 until input.size()) {
                var c=input.a(i).toInt()
                when(c){0x5c->builder.append("\\\\")//'\\'
                    0x22->builder.append("\\\"")//'\"'
                    0x27->builder.append("\\'")//'\''
                    0x0c->builder.append("\\f")//'\f'
                    0x07->builder.append("\\a")
                    0x08->builder.append("\\b")
                    0x09->builder.append("\\t")
                    0x0a->builder.append("\\n")
                    0x0b->builder.append("\\v")
                    0x0d->builder.append("\\r")
                    else->{
                        if (c in 32..126) {
                            builder.append(c.toChar())
                        }else{
                            // octal escape
                            builder.append('\\')
                            builder.append(((c shr 6 and 3) + '0'.code).toChar())
                            builder.append(((c shr 3 and 7) + '0'.code).toChar())
                            builder.append(((c and 7) + '0'.code).toChar())
                        }

                    }

                }

            }
            return builder.toString()
        }

        @JvmStatic
        fun d(): EventFlow<Any?> = SharedFlowFactory.create(0, 10, OverflowPolicy.DROP_OLDEST)

        @JvmStatic
        fun c(parallelism: Int) {
            // Throws IllegalArgumentException for zero or negative values and returns nothing
            // otherwise.
            require(parallelism >= 1) { "Expected positive parallelism level, but got $parallelism" }
        }

        @JvmStatic
        fun b(ctx: Context): Boolean {
            val preferences = com.lansano.otpublishers.headless.Internal.Preferences.d_2(ctx, "OTT_DEFAULT_USER").b()
            return com.lansano.otpublishers.headless.Internal.Helper.a_2.c(false, preferences, "OT_ENABLE_MULTI_PROFILE")
        }

        @JvmStatic
        fun a(f1: Float, f2: Float): Long {
            val bits1 = java.lang.Float.floatToRawIntBits(f1).toLong()
            val bits2 = java.lang.Float.floatToRawIntBits(f2).toLong()
            // The mask is needed because toLong sign-extends: for f2 = -1f the bits 0xBF800000
            // would otherwise fill the high half with ones.
            return bits1 shl 32 or (bits2 and 0xFFFFFFFFL)
        }

        @JvmStatic
        fun f(size: Long, scaleFactor: Long): Long {
            val width = PackedSize.getWidth(size)
            val unspecified = ScaleFactorValues.UNSPECIFIED
            check(scaleFactor != unspecified) { "ScaleFactor is unspecified" }
            // Width is scaled by the high-half float and height by the low-half float, so a
            // scaleFactor built as a(2f, 0.5f) turns 100 by 40 into 200 by 20.
            val scaledWidth = Float.fromBits((scaleFactor shr 32).toInt()) * width
            val height = PackedSize.getHeight(size)
            check(scaleFactor != unspecified) { "ScaleFactor is unspecified" }
            return com.lansano.otpublishers.headless.gcm.a_2.b(
                scaledWidth,
                Float.fromBits((scaleFactor and 0xFFFFFFFFL).toInt()) * height
            )
        }
    }
}
