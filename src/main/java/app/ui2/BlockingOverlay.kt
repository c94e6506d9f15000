/*
 * Fills all available space with an empty box carrying an empty pointer-input handler; the
 * caller's modifier is chained after the fill.
 */
package app.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput

@Composable
internal fun BlockingOverlay(
    modifier: Modifier = Modifier
) {
    Box(modifier = Modifier.fillMaxSize().pointerInput(Unit) {}.then(modifier))
}
