/*
 * Exposes the close button content as a typed composable property.
 */
package app.gallery

import androidx.compose.runtime.Composable

object CloseButtonHolder {
    val closeButton: @Composable () -> Unit = CloseButtonContent
}
