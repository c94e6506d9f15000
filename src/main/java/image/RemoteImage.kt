package image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.painter.Painter
import coil.compose.AsyncImage

/**
 * A picture loaded from its address (through coil, as the build's other images are), with the painters shown while
 * it loads and when it fails; onSize gets the loaded picture's size. Written from its callers (the gallery).
 */
@Composable
fun RemoteImage(
    url: String?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    placeholder: Painter? = null,
    error: Painter? = null,
    onSize: ((Size) -> Unit)? = null,
) {
    AsyncImage(
        model = url,
        contentDescription = contentDescription,
        modifier = modifier,
        placeholder = placeholder,
        error = error,
        onSuccess = { onSize?.invoke(it.painter.intrinsicSize) },
    )
}
