/*
 * Draws random spawn positions and rotation speeds for particles from a single shared Random.
 * samplePosition resolves a SpawnLocation against a bounding Rect, and sampleVelocity draws a
 * speed from a Rotation's settings.
 */
package particles

import android.graphics.Rect
import java.util.Random
import rotation.Rotation
import rotation.SpawnLocation
import rotation.SpawnLocation.Between
import rotation.SpawnLocation.Point
import rotation.SpawnLocation.Relative

class ParticleSource(val emitterConfig: EmitterClock, val spawnRadius: Float) {
    var spawnX = 0f
    var emitAccumulator = 0f
    val random = Random()

    /**
     * Between recurses on both ends, so nested locations resolve before interpolation. Relative
     * scales by the Rect's size; for example, x 0.5 on a 200-wide Rect gives 100.
     */
    fun samplePosition(position: SpawnLocation, bounds: Rect): Point {
        return when (position) {
            is Point -> Point(position.x, position.y)
            is Between -> {
                val min = samplePosition(position.min, bounds)
                val max = samplePosition(position.max, bounds)
                // Random point between the two sampled corners
                Point(
                    x = min.x + (max.x - min.x) * random.nextFloat(),
                    y = min.y + (max.y - min.y) * random.nextFloat()
                )
            }
            is Relative -> Point(x = bounds.width() * position.x.toFloat(), y = bounds.height() * position.y.toFloat())
        }
    }

    fun sampleVelocity(rotation: Rotation): Float {
        return if (rotation.enabled) {
            // nextFloat lies in [0, 1), so the factor lies in [-1, 1). For example, speed 10 with
            // variance 0.2 yields a value in [8, 12).
            rotation.speed + (rotation.speed * rotation.variance * ((random.nextFloat() * 2) - 1))
        } else 0f
    }
}
