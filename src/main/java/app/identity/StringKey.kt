/*
 * Wraps a plain string as a key whose equality, hash code and text all follow that string; it only
 * ever equals another StringKey.
 */
package app.identity

class StringKey(override val value: String) : Key {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StringKey) return false

        return value == other.value
    }

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = value
}
