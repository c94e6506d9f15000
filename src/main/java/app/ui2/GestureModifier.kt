package app.ui2

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput

/**
 * Calls [onGesture] when the user drags over the element (written from the photo search's selling sheet, which hides
 * itself this way).
 */
fun Modifier.onGesture(onGesture: () -> Unit): Modifier = pointerInput(onGesture) {
    detectDragGestures { change, _ ->
        change.consume()
        onGesture()
    }
}
