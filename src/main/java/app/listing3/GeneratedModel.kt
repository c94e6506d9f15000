/*
 * Pairs an input string with its optional generated text.
 */
package app.listing3

data class GeneratedModel(
    val input : String,
    val generatedText : GeneratedText?
)
