/*
 * Draws a full-width box filled with the theme background colour, with a circular progress
 * indicator centred inside it.
 */
package ui.placeholder

import androidx.compose.material.MaterialTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.Alignment

/**
 * Shows CircularProgressIndicator() on a shaped background aligned by Alignment.Center; takes no parameters.
 */
@Composable
fun showPlaceholder() {
    // With no height modifier, the Box spans the full width but is only as tall as the spinner.
    Box(
        modifier = Modifier
            .background(
                color = MaterialTheme.colors.background,
                shape = RectangleShape,
            )
            .then(Modifier.fillMaxWidth()),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator()
    }
}
