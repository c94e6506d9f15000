package app.theme

import e3.f1_2

/**
 * Контур форми: прямокутник на 80% висоти та лінія до середини нижнього краю.
 */
val TriangleShape: f1_2.(d3.k_2, p4.o_2) -> Unit = { size, _ ->
    val packedSize = size.a
    l(
        d3.h_2.b(
            d3.f_2.a(0.0f, 0.0f),
            com.lansano.otpublishers.headless.gcm.a_2.b(d3.k_2.e(packedSize), d3.k_2.c(packedSize) * 0.8f)
        )
    )
    r(d3.k_2.e(packedSize) / 2, d3.k_2.c(packedSize))
}
