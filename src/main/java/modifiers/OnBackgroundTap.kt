package modifiers

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput

/** Runs [onTap] for a tap that no child takes (the range screen clears the fields' focus with it). */
fun Modifier.onBackgroundTap(onTap: () -> Unit): Modifier = pointerInput(onTap) { detectTapGestures { onTap() } }
