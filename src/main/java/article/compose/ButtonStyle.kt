/*
 * Two style markers for buttons. PaymentScreenState code also treats a null style as a third case.
 */
package article.compose

sealed interface ButtonStyle {
    object FilledStyle : ButtonStyle
    object OutlinedStyle : ButtonStyle
}
