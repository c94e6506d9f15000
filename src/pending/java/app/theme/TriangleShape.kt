package app.theme

import androidx.compose.ui.graphics.Path

/**
 * Контур форми: прямокутник на 80% висоти та лінія до середини нижнього краю.
 */
val TriangleShape: Path.(d3.k_2, p4.o_2) -> Unit = { size, _ ->
    val packedSize = size.a
    l(
        d3.h_2.b(
            d3.f_2.a(0.0f, 0.0f),
            com.lansano.otpublishers.headless.gcm.a_2.b(d3.k_2.e(packedSize), d3.k_2.c(packedSize) * 0.8f)
        )
    )
    r(d3.k_2.e(packedSize) / 2, d3.k_2.c(packedSize))
}
