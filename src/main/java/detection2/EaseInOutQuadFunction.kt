/*
 * Quadratic ease-in-out curve: for example, 0.25 maps to 0.125 and 0.75 maps to 0.875.
 */
package detection2

internal data object EaseInOutQuadFunction : (Float) -> Float {
    override fun invoke(progress: Float) =
        if (progress < 0.5f) 2 * progress * progress else (4 - 2 * progress) * progress - 1
}
