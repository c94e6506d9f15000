package app.decimal

object NanosMath {

    private const val NANOS_PER_SECOND = 1_000_000_000L

    /**
     * Index n holds 10^n for n in 0..9; 10^9 is the largest power of ten that fits an Int.
     */
    val powersOfTen: IntArray = intArrayOf(
        1,
        10,
        100,
        1000,
        10 * 1000,
        100 * 1000,
        1000 * 1000,
        10 * 1000 * 1000,
        100 * 1000 * 1000,
        1000 * 1000 * 1000
    )

    /**
     * Multiplies the two values and splits the product into its quotient and remainder by 10^9.
     * When the product overflows a long, it is computed on 128 bits in two's complement instead.
     *
     * @throws ArithmeticException if the quotient does not fit into a long
     */
    fun multiply(
        multiplierValue: Long,
        multiplicandValue: Long
    ): SecondsAndNanos {
        val mask = 0xFFFFFFFFL // the lower 32 bits
        // Returning here keeps a real zero product from being mistaken for the overflow marker
        // below.
        if (multiplierValue == 0L || multiplicandValue == 0L) return SecondsAndNanos(0, 0)

        // Zero here means the product overflowed a long, since zero operands have already
        // returned.
        val hybridProduct: Long
        when (multiplicandValue) {
            -1L -> hybridProduct = if (multiplierValue == Long.MIN_VALUE) 0 else -multiplierValue
            1L -> hybridProduct = multiplierValue
            else -> {
                // The result can overflow the long type.
                // Detect this event
                val maybeOverflownProduct: Long = multiplierValue * multiplicandValue
                // Dividing back detects overflow; the multiplicand is neither 0 nor -1 here, so
                // the division itself cannot fail.
                hybridProduct = if (maybeOverflownProduct / multiplicandValue == multiplierValue) {
                    maybeOverflownProduct
                } else {
                    0
                }
            }
        }
        if (hybridProduct != 0L) { // The multiplication did not overflow the long space
            val positiveProduct = NANOS_PER_SECOND
            // Division truncates toward zero, so nanos keep the product's sign, e.g.
            // -1_500_000_000 gives -1 seconds and -500_000_000 nanos.
            return SecondsAndNanos(hybridProduct / positiveProduct, hybridProduct % positiveProduct)
        } else { // Overflow, falling back to 128-bit two's complement.
            // Multiplying by exactly 10^9 yields the other operand as the quotient
            if (multiplicandValue == NANOS_PER_SECOND) return SecondsAndNanos(multiplierValue, 0)
            if (multiplierValue == NANOS_PER_SECOND) return SecondsAndNanos(multiplicandValue, 0)

            // sign extension of the multiplier to 128 bits
            val faHi: Long = if (multiplierValue >= 0L) 0L else -1L
            // sign extension of the multiplicand to 128 bits
            val fbHi: Long = if (multiplicandValue >= 0L) 0L else -1L
            val faLo: Long = multiplierValue and mask // the lower 4 bytes of the multiplier
            val faMid: Long = (multiplierValue shr 32) and mask // the upper 4 bytes of the multiplier
            val fbLo: Long = multiplicandValue and mask // the lower 4 bytes of the multiplicand
            val fbMid: Long = (multiplicandValue shr 32) and mask // the upper 4 bytes of the multiplicand

            // partial products of the 32-bit words
            val b = fbHi * faLo + (faMid * fbMid + faHi * fbLo)
            val p = faMid * fbLo
            val q = fbMid * faLo
            val r = faLo * fbLo
            // The bits of fmid above 32 are the carry into fhi.
            val fmid: Long = (p and mask) + (q and mask) + ((r shr 32) and mask)
            val fhi: Long = ((fmid shr 32) and mask) + (b and mask) + ((p shr 32) and mask) + ((q shr 32) and mask)
            val faFbLo: Long = ((fmid and mask) shl 32) or (r and mask)
            val faFbHi: Long = (fhi and mask) or
                ((((fhi shr 32) and mask) + ((b shr 32) and mask) + ((faMid * fbHi + faHi * fbMid) and mask)) shl 32)

            // now we have the 128-bit product: sa0 holds the lower 64 bits, sa1 the upper 64 bits
            var sa0 = faFbLo
            var sa1 = faFbHi

            // Bit 127, the top bit of the 128-bit product, holds its sign.
            val resultSign = if (((sa1 shr 63) and 0x1) == 1L) -1 else 1

            // two's-complement negation of the 128-bit value
            if (resultSign == -1) {
                sa0 = sa0.inv()
                sa1 = sa1.inv()
                sa0 += 1
                if (sa0 == 0L) sa1 += 1 // the carry from one word to the other
            }

            // Binary long division of the 128-bit magnitude by 10^9 to get the seconds and nanos
            var modulus: Long = 0
            var quotient: Long = 0

            // One quotient bit per step from bit 127 down; after each step modulus stays below
            // 10^9.
            run {
                var i = 127
                while (i >= 0) {
                    modulus = modulus.shl(1)
                    modulus = ((if (i < 64) (sa0 shr i) else (sa1 shr (i - 64))) and 1L) or modulus
                    if (modulus >= NANOS_PER_SECOND || modulus < 0) {
                        modulus -= NANOS_PER_SECOND
                        // A quotient bit at position 63 or above cannot fit a signed long.
                        if (i >= 63) {
                            throw ArithmeticException(
                                "The result of a multiplication followed by division overflows a long"
                            )
                        }
                        quotient = quotient or (1L shl i)
                    }
                    --i
                }
            }
            // The sign is reapplied to both parts, matching the truncating division of the fast
            // path.
            return SecondsAndNanos(quotient * resultSign, modulus * resultSign)
        }
    }
}
