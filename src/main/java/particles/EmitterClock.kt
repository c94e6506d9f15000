/*
 * Converts an Emitter's duration to milliseconds once, and tracks elapsed time as a mutable float.
 */
package particles

import java.util.concurrent.TimeUnit

class EmitterClock(
    emitter: Emitter,
) {
    val durationMillis: Long = TimeUnit.MILLISECONDS.convert(emitter.duration, emitter.timeUnit)
    var elapsed: Float = 0f
}
