/*
 * Single-method contract that maps one string to another.
 */
package ui.details

fun interface StringTransform {
    fun transform(input: String): String
}
