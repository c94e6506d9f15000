/*
 * Pairs an emitter duration value with the TimeUnit that gives its scale.
 */
package particles

import java.util.concurrent.TimeUnit

data class Emitter(val duration: Long, val timeUnit: TimeUnit)
