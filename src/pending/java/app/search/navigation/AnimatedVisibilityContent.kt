package app.search.navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.search.SaveSearchButton
import app.theme.AppTheme

/**
 * Content is an AnimatedVisibilityScope extension, so it can only be called inside
 * AnimatedVisibility content.
 */
private class AnimatedVisibilityContent(
    private val transition: BookmarkState,
    private val onDismissRequest: () -> Unit
) {
    @Composable
    fun AnimatedVisibilityScope.Content() {
        Row(
            modifier = Modifier.padding(AppTheme.dimensions.paddings.contentPadding),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The button shows transition.saved; the dismiss callback is passed through unchanged.
            SaveSearchButton(
                transition.saved,
                onDismissRequest = onDismissRequest
            )
        }
    }
}
