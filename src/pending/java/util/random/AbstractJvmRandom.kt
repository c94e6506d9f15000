/*
 * Backs the RandomBase methods with a java.util.Random that subclasses supply through
 * getJavaRandom, fetched on every call.
 */
package util.random

import java.util.Random

abstract class AbstractJvmRandom : RandomBase() {
  abstract fun getJavaRandom(): Random

  override final fun nextBits(bitCount: Int): Int {
    // Keeps the top bitCount bits. For bitCount 0 the JVM treats a shift of 32 as 0, and the mask
    // (-0 shr 31 = 0) forces the result to 0, while any positive count gives mask -1.
    return getJavaRandom().nextInt() ushr (32 - bitCount) and (-bitCount shr 31)
  }

  override final  fun nextDouble2(): Double {
    return getJavaRandom().nextDouble()
  }

  override final fun nextInt2(): Int {
    return getJavaRandom().nextInt()
  }

  override final fun nextIntBelowMax(): Int {
    return getJavaRandom().nextInt(2147418112)
  }

  override final fun nextLong2(): Long {
    return getJavaRandom().nextLong()
  }
}
