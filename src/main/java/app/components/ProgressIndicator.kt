package app.components

import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The app's progress indicator, as the attribute step's loading slot calls it (its size and spacing come from the
 * caller's layoutModifier): Material's indeterminate circular indicator.
 */
@Composable
fun ProgressIndicator(layoutModifier: Modifier = Modifier) {
    CircularProgressIndicator(modifier = layoutModifier)
}
