package app.theme

import androidx.compose.ui.unit.Dp

/**
 * Контейнер для стандартизованих значень відступів між елементами (spacing).
 */
data class Spacings(
    val dp4: Dp = Dp(4f),    // 4 * 1
    val dp8: Dp = Dp(8f),    // 4 * 2
    val dp12: Dp = Dp(12f),  // 4 * 3
    val dp16: Dp = Dp(16f),  // 4 * 4
    val dp20: Dp = Dp(20f),  // 4 * 5
    val dp24: Dp = Dp(24f),  // 4 * 6
    val dp40: Dp = Dp(40f),  // 4 * 10
    // the roles that the screens read
    val xxSmall: Dp = Dp(2f),
    val tiny: Dp = Dp(2f),
    val spacingHalf: Dp = Dp(2f),
    val extraSmall: Dp = Dp(4f),
    val s1: Dp = Dp(4f),
    val labelGap: Dp = Dp(4f),
    val linkSpacing: Dp = Dp(4f),
    val markerTextBottom: Dp = Dp(4f),
    val small: Dp = Dp(8f),
    val s2: Dp = Dp(8f),
    val base: Dp = Dp(8f),
    val items: Dp = Dp(8f),
    val itemSpacing: Dp = Dp(8f),
    val itemGap: Dp = Dp(8f),
    val imageGap: Dp = Dp(8f),
    val listItem: Dp = Dp(8f),
    val listItemSpacing: Dp = Dp(8f),
    val gap: Dp = Dp(8f),
    val grid: Dp = Dp(8f),
    val chipGap: Dp = Dp(8f),
    val spacing: Dp = Dp(8f),
    val paragraph: Dp = Dp(8f),
    val fieldVertical: Dp = Dp(8f),
    val titleBottom: Dp = Dp(8f),
    val verticalSpacing: Dp = Dp(8f),
    val horizontalSpacing: Dp = Dp(8f),
    val regular: Dp = Dp(12f),
    val s3: Dp = Dp(12f),
    val chipHorizontal: Dp = Dp(12f),
    val iconButtonHorizontal: Dp = Dp(12f),
    val medium: Dp = Dp(16f),
    val edge: Dp = Dp(16f),
    val screenEdge: Dp = Dp(16f),
    val screenHorizontal: Dp = Dp(16f),
    val inset: Dp = Dp(16f),
    val contentSpacing: Dp = Dp(16f),
    val dividerSpacing: Dp = Dp(16f),
    val bottomSpacing: Dp = Dp(16f),
    val top: Dp = Dp(16f),
    val bottom: Dp = Dp(16f),
    val start: Dp = Dp(16f),
    val end: Dp = Dp(16f),
    val large: Dp = Dp(24f),
    val section: Dp = Dp(24f),
    val sectionSpacing: Dp = Dp(24f),
    val sliderBottom: Dp = Dp(24f),
    val extraLarge: Dp = Dp(32f),
    val xxLarge: Dp = Dp(40f),
    val xxxLarge: Dp = Dp(48f),
    val huge: Dp = Dp(64f)
)
