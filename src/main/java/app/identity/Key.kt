/*
 * Defines the contract of a key exposing its identity as a string value.
 */
package app.identity

interface Key {
    val value: String
}
