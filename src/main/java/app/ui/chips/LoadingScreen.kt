/*
 * Stacks loading content over a screen inside a Box aligned to the top start. The screen stays
 * composed at all times, and the loading content fades in while isLoading is true and fades out
 * when it turns false.
 */
package app.ui.chips

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

@Composable
fun AnimatedLoadingScreen(
    isLoading: Boolean,
    loading: @Composable () -> Unit,
    screen: @Composable () -> Unit,
) {
    Box(contentAlignment = Alignment.TopStart) {
        screen()
        AnimatedVisibility(
            visible = isLoading,
            enter = fadeIn(),
            exit = fadeOut(),
            content = { loading() },
        )
    }
}
