package app.theme

import p4.g_2

/**
 * Контейнер для стандартизованих значень відступів між елементами (spacing).
 */
data class Spacings(
    val dp4: g_2 = g_2(4f),    // 4 * 1
    val dp8: g_2 = g_2(8f),    // 4 * 2
    val dp12: g_2 = g_2(12f),  // 4 * 3
    val dp16: g_2 = g_2(16f),  // 4 * 4
    val dp20: g_2 = g_2(20f),  // 4 * 5
    val dp24: g_2 = g_2(24f),  // 4 * 6
    val dp40: g_2 = g_2(40f)   // 4 * 10
)
