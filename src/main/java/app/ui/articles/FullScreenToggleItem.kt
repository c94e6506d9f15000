/*
 * Produces a lazy-list item that shows an outlined chip labeled by seeAllButton. Clicking the chip
 * sets the shared isFullScreen state to true through ActionCallback.
 */
package app.ui.articles

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.AssistChip
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.theme.AppTheme
import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.MaterialTheme

/**
 * "See all" chip that switches the filter sheet to full screen.
 */
internal fun FullScreenToggleItem(isFullScreen: MutableState<Boolean>): @Composable LazyItemScope.() -> Unit {
    return {
        val modifier = Modifier.height(AppTheme.dimensions.sizes.buttonSize)
        val borderWidth = AppTheme.dimensions.sizes.borderWidth
        val border = BorderStroke(borderWidth, MaterialTheme.colorScheme.outlineVariant)
        // Keyed on the state object, so the same callback is reused across recompositions and a
        // new one is made only when a different MutableState is passed.
        val onClick = remember(isFullScreen) { ActionCallback(isFullScreen) }
        AssistChip(
            onClick = onClick,
            label = seeAllButton,
            modifier = modifier,
            border = border,
        )
    }
}
