/*
 * Picks the icon for a flip toggle from a shared boolean state.
 */
package app.order.overview

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FlipToBack
import androidx.compose.material.icons.filled.FlipToFront
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun FlipIconContent(isFlipped: MutableState<Boolean>) {
    Icon(
        imageVector = if (isFlipped.value) Icons.Filled.FlipToFront else Icons.Filled.FlipToBack,
        contentDescription = null,
    )
}
