package app.theme

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.LayoutDirection

/**
 * Контур форми: прямокутник на 80% висоти та лінія до середини нижнього краю.
 */
val TriangleShape: Path.(Size, LayoutDirection) -> Unit = { size, _ ->
    addRect(
        Rect(
            Offset(0.0f, 0.0f),
            Size(size.width, size.height * 0.8f)
        )
    )
    lineTo(size.width / 2, size.height)
}
