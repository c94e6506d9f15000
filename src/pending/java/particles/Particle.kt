/*
 * Holds one particle's settings, fixed at construction, together with mutable per-frame state such
 * as frame, scale, alpha, current size and alive flag, which starts from the defaults set here.
 */
package particles

import app.geometry.Shape
import app.geometry.Vector2

class Particle(
    val location: Vector2,
    val count: Int,
    val size: Float,
    val rotation: Float,
    val shape: Shape,
    var lifetime: Long,
    val repeating: Boolean,
    val velocity: Vector2,
    val friction: Float,
    val maxScale: Float,
    val minScale: Float,
    val maxAlpha: Float
) {
    var frame: Int = 0
    val acceleration: Vector2 = Vector2(0f, 0f)
    val gravity: Vector2 = Vector2(0f, .02f)
    var rotationSpeed: Float = 0f
    var scale: Float = 0f
    var maxAge: Float = 60f
    var alive = true
    var currentSize = size
    var alpha = 255

}
