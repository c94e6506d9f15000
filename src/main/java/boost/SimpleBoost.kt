/*
 * Carries only a boost's key, name and tracking prefix, without price.
 */
package boost

data class SimpleBoost(
    val key: String,
    val name: String,
    val trackingPrefix: String,
)
