package app.theme

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path

/**
 * Контур форми: прямокутник на 80% висоти та лінія до середини нижнього краю.
 */
val TriangleShape: Path.(Size, p4.o_2) -> Unit = { size, _ ->
    val packedSize = size.a
    l(
        d3.h_2.b(
            Offset(0.0f, 0.0f),
            com.lansano.otpublishers.headless.gcm.a_2.b(packedSize.width, packedSize.height * 0.8f)
        )
    )
    r(packedSize.width / 2, packedSize.height)
}
