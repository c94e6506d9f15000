/*
 * Gives each thread its own lazily created java.util.Random, so AbstractJvmRandom draws never
 * share a generator across threads.
 */
package util.random

import java.util.Random

class ThreadLocalJvmRandom : AbstractJvmRandom() {
  private class RandomHolder : ThreadLocal<Random>() {
    override public fun initialValue(): Random {
      return Random()
    }
  }

  private val randomHolder: RandomHolder = RandomHolder()

  override fun getJavaRandom(): Random {
    return randomHolder.get()
  }
}
