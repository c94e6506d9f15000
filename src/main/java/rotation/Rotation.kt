/*
 * Immutable rotation settings with defaults: an enabled flag, speed, variance and separate 2D and
 * 3D multipliers.
 */
package rotation

data class Rotation(
    val enabled: Boolean = true,
    val speed: Float = 1.0f,
    val variance: Float = 0.5f,
    val multiplier2D: Float = 8.0f,
    val multiplier3D: Float = 1.5f,
)
