/*
 * Builds a click handler that switches the shared flag to full screen.
 */
package app.ui.articles

import androidx.compose.runtime.MutableState

internal fun ActionCallback(isFullScreen: MutableState<Boolean>): () -> Unit =
    { isFullScreen.value = true }
