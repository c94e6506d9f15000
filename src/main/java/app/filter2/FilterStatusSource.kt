/*
 * Exposes a status string; OrderingParser compares input strings against it.
 */
package app.filter2

interface FilterStatusSource {
    val status: String
}
