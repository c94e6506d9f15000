package app.ui.articles

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.AssistChip
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.theme.AppTheme
import j2.w2_2

/**
 * "See all" chip that switches the filter sheet to full screen.
 */
internal fun FullScreenToggleItem(isFullScreen: MutableState<Boolean>): @Composable LazyItemScope.() -> Unit {
    return {
        val modifier = androidx.compose.foundation.layout.i_2.d(Modifier, AppTheme.dimensions.sizes.buttonSize)
        val borderWidth = AppTheme.dimensions.sizes.borderWidth
        val border = n1.r_2.a(w2_2.a_5.current.B, borderWidth)
        // Keyed on the state object, so the same callback is reused across recompositions. A new
        // one is made only for a different MutableState.
        val onClick = remember(isFullScreen) { ActionCallback(isFullScreen) }
        AssistChip(
            onClick = onClick,
            label = seeAllButton,
            modifier = modifier,
            border = border,
        )
    }
}
