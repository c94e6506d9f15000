/*
 * Declares a single-method parser that turns text into a non-null value.
 */
package text.format

fun interface Parser<out T : Any> {
    fun parse(text: CharSequence): T
}
