/*
 * Holds a mutable list position and offset, compared and copied by value.
 */
package app.ranges

data class ScrollState(var position: Int, var offset: Int)
