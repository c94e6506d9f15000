/*
 * Stand-in for the Konfetti library's burst description (nl.dionsegijn:konfetti-core, not served here), with the
 * members the product page passes.
 */
package nl.dionsegijn.konfetti.core

data class Party(val position: Position, val emitter: Any)

sealed class Position {
    data class Relative(val x: Double, val y: Double) : Position()
}
