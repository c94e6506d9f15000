/*
 * Exposes five distinct a_2 instances as static JVM fields, created once.
 */
package content.observe

import events.a_2

object DefaultPools {
    @JvmField
    val first = a_2()

    @JvmField
    val second = a_2()

    @JvmField
    val third = a_2()

    @JvmField
    val fourth = a_2()

    @JvmField
    val fifth = a_2()
}
