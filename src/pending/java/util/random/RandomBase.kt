/*
 * Derives ints, longs, doubles and bounded values from a single abstract primitive, nextBits,
 * which subclasses must supply and may bypass by overriding the derived methods. DefaultRandom
 * forwards every call to a platform instance resolved from Defaults when the companion
 * initialises. Bounded methods reject empty ranges with IllegalArgumentException and use rejection
 * sampling to stay uniform.
 */
package util.random

import app.suppression.Defaults
import java.io.Serializable
import kotlin.math.nextDown

abstract class RandomBase {
  /**
   * Generates a random [Int] number with at most [bitCount] significant bits.
   *
   * [bitCount] is an integer between 0 and 32 inclusive.
   */
  abstract fun nextBits(bitCount: Int): Int

  open fun nextDouble2(): Double {
    // Joins 26 and 27 random bits into a 53-bit integer and divides by 2^53, giving values in [0,
    // 1). With all bits set the result is (2^53 - 1) / 2^53.
    return (nextBits(26).toLong() shl 27).plus(nextBits(27)).toDouble() / (1L shl 53)
  }

  /**
   * Generates a uniformly distributed pseudorandom double number between `0.0` (inclusive)
   * and `1.0` (exclusive).
   */
  open fun nextDoubleAlt(): Double = nextDoubleClamped()

  open fun nextDoubleClamped(): Double {
    val from = 0.0
    val until = 1.0
    val size = until - from

    val result = if (size.isInfinite() && from.isFinite() && until.isFinite()) {
      // Splits the range in halves so that the span itself does not overflow
      val half = nextDouble2() * (until / 2 - from / 2)
      from + half + half
    } else {
      from + nextDouble2() * size
    }
    // Rounding can make the result reach until, so such a result is pulled back to the largest
    // double below it, keeping the upper bound exclusive.
    return if (result >= until) until.nextDown() else result
  }

  /**
   * Generates a random [Int] number between [Int.MIN_VALUE] (inclusive) and [Int.MAX_VALUE] (inclusive).
   */
  open fun nextInt2(): Int = nextBits(32)

  open fun nextIntBounded(bound: Int): Int {
    // A bound of zero or less throws, with the message built by defaultErrorMessage from 0 and the
    // bound.
    if (bound <= 0) {
      throw IllegalArgumentException(defaultErrorMessage(0, bound))
    }

    if (bound <= 0 && bound != Int.MIN_VALUE) {
      while (true) {
        val rnd = nextInt2()
        if (rnd >= 0 && rnd < bound) {
          return rnd
        }
      }
    }

    // Accumulates the final result.
    var result: Int

    // isPowerOf2(bound)
    if (bound and -bound == bound) {
      // For a power of two, 31 minus its leading zeros is its exponent, so bound 8 (28 leading
      // zeros) draws 3 bits, giving 0..7 without bias.
      result = nextBits(31 - bound.countLeadingZeroBits())
    } else {
      // Takes a non-negative 31-bit value and its remainder. The sum overflows negative when the
      // value lies in the final partial block of size bound below 2^31, and such draws are retried
      // so every remainder is equally likely.
      do {
        val preliminaryResult = nextInt2() ushr 1
        result = preliminaryResult % bound
      } while (bound - 1 + (preliminaryResult - result) < 0)
    }

    return result
  }

  /**
   * AbstractJvmRandom overrides this with a direct java.util.Random call on the same bound.
   */
  open fun nextIntBelowMax(): Int = nextIntBounded(2147418112)

  /**
   * Generates a random [Long] number between [Long.MIN_VALUE] (inclusive) and [Long.MAX_VALUE] (inclusive).
   */
  open fun nextLong2(): Long {
    // Adding the sign-extended low draw lowers the high word by one whenever it is negative, which
    // still spans the whole Long range.
    return (nextInt2().toLong() shl 32) + nextInt2()
  }



  /**
   * Returns a random number in range
   */
  open fun nextLongInRange(from: Long, until: Long): Long {
    if (until <= from) {
      throw IllegalArgumentException(defaultErrorMessage(from, until))
    }
    val n = until - from

    // n turns non-positive only when until - from overflows, that is for spans wider than
    // Long.MAX_VALUE, and those go to the final branch, which redraws full longs until one falls
    // inside.
    if (n > 0) {
      val result: Long

      if (n and -n == n) { // Power of 2
        val low = n.toInt()
        val high = (n ushr 32).toInt()
        // If n = 2^k with k < 32, nextBits(k) suffices (n = 16 gives 4 bits, 0..15). If k > 32, k
        // - 32 high bits are joined with an unsigned 32-bit low word. Exactly 2^32 takes one
        // unsigned 32-bit draw.
        result = if (low != 0) {
          nextBits(31 - low.countLeadingZeroBits()).toLong() and 0xffffffffL
        } else if (high != 1) {
          (nextBits(31 - high.countLeadingZeroBits()).toLong() shl 32) + (nextInt2().toLong() and 0xffffffffL)
        } else {
          nextInt2().toLong() and 0xffffffffL
        }
      } else {
        var bits: Long
        var v: Long
        do {
          // Same rejection scheme as nextIntBounded, using 63 non-negative bits.
          bits = nextLong2() ushr 1
          v = bits % n
        } while (n - 1L + (bits - v) < 0L)
        result = v
      }

      return from + result
    } else {
      while (true) {
        val rnd = nextLong2()
        if (from <= rnd && rnd < until) {
          return rnd
        }
      }
    }
  }

  companion object {
    internal val Default: DefaultRandom = DefaultRandom()

    /**
     * Resolved once, when the companion initialises.
     */
    internal val PlatformDefault: RandomBase = Defaults.DEFAULT.platformDefault()
  }

  /**
   * Forwards every method to PlatformDefault, so that instance's own overrides decide each result.
   */
  class DefaultRandom : RandomBase(), Serializable {
    override fun nextBits(bitCount: Int): Int = PlatformDefault.nextBits(bitCount)

    override fun nextDouble2(): Double = PlatformDefault.nextDouble2()

    override fun nextDoubleAlt(): Double = PlatformDefault.nextDoubleAlt()

    override fun nextDoubleClamped(): Double = PlatformDefault.nextDoubleClamped()

    override fun nextInt2(): Int = PlatformDefault.nextInt2()

    override fun nextIntBounded(bound: Int): Int = PlatformDefault.nextIntBounded(bound)

    override fun nextIntBelowMax(): Int = PlatformDefault.nextIntBelowMax()

    override fun nextLong2(): Long = PlatformDefault.nextLong2()

    override fun nextLongInRange(from: Long, until: Long): Long = PlatformDefault.nextLongInRange(from, until)

  }
}
