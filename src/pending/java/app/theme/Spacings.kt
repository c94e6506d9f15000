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
    val dp40: g_2 = g_2(40f),  // 4 * 10
    // the roles that the screens read
    val xxSmall: g_2 = g_2(2f),
    val tiny: g_2 = g_2(2f),
    val spacingHalf: g_2 = g_2(2f),
    val extraSmall: g_2 = g_2(4f),
    val s1: g_2 = g_2(4f),
    val labelGap: g_2 = g_2(4f),
    val linkSpacing: g_2 = g_2(4f),
    val markerTextBottom: g_2 = g_2(4f),
    val small: g_2 = g_2(8f),
    val s2: g_2 = g_2(8f),
    val base: g_2 = g_2(8f),
    val items: g_2 = g_2(8f),
    val itemSpacing: g_2 = g_2(8f),
    val itemGap: g_2 = g_2(8f),
    val imageGap: g_2 = g_2(8f),
    val listItem: g_2 = g_2(8f),
    val listItemSpacing: g_2 = g_2(8f),
    val gap: g_2 = g_2(8f),
    val grid: g_2 = g_2(8f),
    val chipGap: g_2 = g_2(8f),
    val spacing: g_2 = g_2(8f),
    val paragraph: g_2 = g_2(8f),
    val fieldVertical: g_2 = g_2(8f),
    val titleBottom: g_2 = g_2(8f),
    val verticalSpacing: g_2 = g_2(8f),
    val horizontalSpacing: g_2 = g_2(8f),
    val regular: g_2 = g_2(12f),
    val s3: g_2 = g_2(12f),
    val chipHorizontal: g_2 = g_2(12f),
    val iconButtonHorizontal: g_2 = g_2(12f),
    val medium: g_2 = g_2(16f),
    val edge: g_2 = g_2(16f),
    val screenEdge: g_2 = g_2(16f),
    val screenHorizontal: g_2 = g_2(16f),
    val inset: g_2 = g_2(16f),
    val contentSpacing: g_2 = g_2(16f),
    val dividerSpacing: g_2 = g_2(16f),
    val bottomSpacing: g_2 = g_2(16f),
    val top: g_2 = g_2(16f),
    val bottom: g_2 = g_2(16f),
    val start: g_2 = g_2(16f),
    val end: g_2 = g_2(16f),
    val large: g_2 = g_2(24f),
    val section: g_2 = g_2(24f),
    val sectionSpacing: g_2 = g_2(24f),
    val sliderBottom: g_2 = g_2(24f),
    val extraLarge: g_2 = g_2(32f),
    val xxLarge: g_2 = g_2(40f),
    val xxxLarge: g_2 = g_2(48f),
    val huge: g_2 = g_2(64f)
)
