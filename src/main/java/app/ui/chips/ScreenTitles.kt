package app.ui.chips

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A listing step's heading. */
@Composable
fun ScreenTitle(modifier: Modifier = Modifier, text: String) {
    Text(text = text, modifier = modifier, style = MaterialTheme.typography.h5)
}

/** The line under a listing step's heading. */
@Composable
fun ScreenSubtitle(modifier: Modifier = Modifier, text: String) {
    Text(text = text, modifier = modifier, style = MaterialTheme.typography.body1)
}
