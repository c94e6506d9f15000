/*
 * Names the preference kinds and the query string value each one sends.
 */
package app.notifications2

enum class PreferenceType(private val value: String) {
    EMAIL("email"),
    PUSH("push");

    override fun toString(): String = value
}
