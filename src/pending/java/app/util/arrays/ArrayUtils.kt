/*
 * Copies, fills with random bytes, serializes and deserializes 2D and 3D short arrays that hold
 * unsigned byte values. Every byte layout changes the outer array index fastest and the middle
 * index slowest, so toBytes and fillFromBytes with the same shape and flag read back what was
 * written. In triangular mode only cells whose middle index is at most the last index are stored.
 */
package app.util.arrays

import com.google.android.gms.internal.mlkit_vision_text_common.zzu
import com.google.android.gms.internal.mlkit_vision_text_common.zzvd

object ArrayUtils : zzu {

    /**
     * value must be a zzvd, and any other type throws ClassCastException before the builder calls
     * run.
     */
    override fun zza(value: Any?): Any {
        val builder = value as zzvd
        builder.zzb()
        builder.zza()
        return p60.a_2.b_2(builder)
    }

    fun copy2D(tab: Array<ShortArray>?): Array<ShortArray?> {
        // tab.clone() would only copy the references to the inner arrays,
        // so every inner array is cloned on its own
        val copy: Array<ShortArray?> = arrayOfNulls(size = tab!!.size)
        for (i in tab.indices) {
            copy[i] = kh0.a_2.b(tab[i])
        }
        return copy
    }

    fun copy3D(tab: Array<Array<ShortArray?>?>?): Array<Array<ShortArray?>?> {
        // Dimensions come from tab[0], so every row is taken to have that length, and a shorter
        // row throws while a longer one is truncated.
        val x: Int = tab!!.size
        val y: Int = tab[0]!!.size
        val copy: Array<Array<ShortArray?>?> = Array(size = x) { arrayOfNulls(size = y) }
        for (i in 0 until x) {
            for (j in 0 until y) {
                copy[i]!![j] = kh0.a_2.b(tab[i]!![j])
            }
        }
        return copy
    }

    fun randomShorts3D(
        rnd: RandomSource,
        x: Int,
        y: Int,
        z: Int,
        isTriangular: Boolean,
    ): Array<Array<ShortArray?>?> {
        val bytes: ByteArray
        if (isTriangular) {
            // entries of the upper triangle of a y * y matrix
            val n: Int = y * (y + 1) / 2
            // For example, x=2 and y=3 give n=6 cells per slice and 12 random bytes, and z plays
            // no part in the size.
            bytes = ByteArray(size = n * x)
        } else {
            bytes = ByteArray(size = x * y * z)
        }
        rnd.nextBytes(bytes)
        val res: Array<Array<ShortArray?>?> = Array(size = x) { Array<ShortArray?>(size = y) { ShortArray(size = z) } }
        var byteIndex = 0
        for (j in 0 until y) {
            for (k in 0 until z) {
                for (i in 0 until x) {
                    if (!isTriangular || j <= k) {
                        // Masking with 0xFF keeps each value unsigned, so byte -1 becomes 255.
                        res[i]!![j]!![k] = (bytes[byteIndex++].toInt() and 0xFF).toShort()
                    }
                }
            }
        }
        return res
    }

    fun randomShorts2D(rnd: RandomSource, x: Int, y: Int): Array<ShortArray?> {
        val bytes: ByteArray = ByteArray(size = x * y)
        rnd.nextBytes(bytes)
        val res: Array<ShortArray?> = Array(size = x) { ShortArray(size = y) }
        var byteIndex = 0
        for (j in 0 until y) {
            for (i in 0 until x) {
                // With x=2 and y=3, bytes b0..b5 land as res[0][0]=b0, res[1][0]=b1, res[0][1]=b2,
                // filling across rows before moving to the next column.
                res[i]!![j] = (bytes[byteIndex++].toInt() and 0xFF).toShort()
            }
        }
        return res
    }

    fun toBytes2D(s: Array<ShortArray?>?): ByteArray {
        val x: Int = s!!.size
        val y: Int = s[0]!!.size
        var byteIndex = 0
        val bytes: ByteArray = ByteArray(size = x * y)
        for (j in 0 until y) {
            for (i in 0 until x) {
                // toByte keeps only the low 8 bits, the inverse of the 0xFF masking, so values
                // above 255 lose their upper bits.
                bytes[byteIndex++] = s[i]!![j].toByte()
            }
        }
        return bytes

    }

    fun toBytes3D(s: Array<Array<ShortArray?>?>?, isTriangular: Boolean): ByteArray {
        val x: Int = s!!.size
        val y: Int = s[0]!!.size
        val z: Int = s[0]!![0]!!.size
        val bytes: ByteArray
        if (isTriangular) {
            // entries of the upper triangle of a y * y matrix
            val n: Int = y * (y + 1) / 2
            bytes = ByteArray(size = n * x)
        } else {
            bytes = ByteArray(size = x * y * z)
        }
        var byteIndex = 0
        for (j in 0 until y) {
            for (k in 0 until z) {
                for (i in 0 until x) {
                    if (!isTriangular || j <= k) {
                        bytes[byteIndex++] = s[i]!![j]!![k].toByte()
                    }
                }
            }
        }
        return bytes
    }


    fun fillFromBytes2D(bytes: Array<ShortArray?>?, array: ByteArray, start: Int): Int {
        val x: Int = bytes!!.size
        val y: Int = bytes[0]!!.size
        for (i in 0 until y) {
            for (j in 0 until x) {
                // Reads x*y bytes from start in the same order toBytes2D writes them, and returns
                // that count so callers can advance their offset.
                bytes[j]!![i] = (array[(i * x) + start + j].toInt() and 0xFF).toShort()
            }
        }
        return x * y
    }


    fun fillFromBytes3D(
        bytes: Array<Array<ShortArray?>?>?,
        array: ByteArray,
        start: Int,
        isTriangular: Boolean,
    ): Int {
        val x: Int = bytes!!.size
        val y: Int = bytes[0]!!.size
        val z: Int = bytes[0]!![0]!!.size
        var byteIndex = 0
        for (i in 0 until y) {
            for (j in 0 until z) {
                for (k in 0 until x) {
                    if (!isTriangular || i <= j) {
                        // byteIndex advances only for stored cells, so the returned count equals
                        // the bytes consumed, which is n*x in triangular mode when z equals y.
                        bytes[k]!![i]!![j] = (array[byteIndex + start].toInt() and 0xFF).toShort()
                        byteIndex++
                    }
                }
            }
        }
        return byteIndex
    }


    fun wc0.v1_2.createConfig(
        isEager: Boolean = false,
        isRoot: Boolean = false,
        formState: jb0.j_2? = null,
    ): ub0.a_2 {

        // Here this is the wc0.v1_2 receiver, isRoot is passed before isEager, the reverse of the
        // parameter list, and a null formState stays null.
        return ub0.a_2(
            this,
            isRoot,
            isEager,
            formState?.let { ca0.u0_2.b(it) },
            34
        )
    }
}
