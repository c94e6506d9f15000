/*
 * Holds the quotient and remainder of a product divided by 10^9.
 */
package app.decimal

class SecondsAndNanos(val seconds: Long, val nanos: Long)
