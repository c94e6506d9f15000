/*
 * Builds string-based keys from a name by wrapping it in StringKey.
 */
package app.identity

object KeyFactory {
    fun of(name: String): StringKey = StringKey(name)
}
