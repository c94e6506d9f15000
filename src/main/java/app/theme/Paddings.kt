package app.theme

import androidx.compose.ui.unit.Dp

/**
 * Контейнер для стандартизованих значень внутрішніх відступів (padding).
 */
data class Paddings(
    val dp2: Dp = Dp(2f),
    val dp4: Dp = Dp(4f),        // 4 * 1
    val dp8: Dp = Dp(8f),        // 4 * 2
    val dp12: Dp = Dp(12f),      // 4 * 3
    val dp16: Dp = Dp(16f),      // 4 * 4
    val dp20: Dp = Dp(20f),      // 4 * 5
    val dp24: Dp = Dp(24f),      // 4 * 6
    val dp32: Dp = Dp(32f),      // 4 * 8
    val dp36: Dp = Dp(36f),      // 4 * 9
    val dp40: Dp = Dp(40f),      // 4 * 10
    val dp48: Dp = Dp(48f),      // 4 * 12
    val dp56: Dp = Dp(56f),      // 4 * 14
    // the roles that the screens read
    val small: Dp = Dp(8f),
    val compact: Dp = Dp(8f),
    val text: Dp = Dp(8f),
    val textStartPadding: Dp = Dp(8f),
    val headerBottomPadding: Dp = Dp(8f),
    val listVertical: Dp = Dp(8f),
    val iconPadding: Dp = Dp(8f),
    val actionButtonInset: Dp = Dp(4f),
    val regular: Dp = Dp(16f),
    val medium: Dp = Dp(16f),
    val padding: Dp = Dp(16f),
    val content: Dp = Dp(16f),
    val contentPadding: Dp = Dp(16f),
    val contentHorizontalPadding: Dp = Dp(16f),
    val horizontalPadding: Dp = Dp(16f),
    val screen: Dp = Dp(16f),
    val screenPadding: Dp = Dp(16f),
    val screenHorizontal: Dp = Dp(16f),
    val card: Dp = Dp(16f),
    val cardPadding: Dp = Dp(16f),
    val listHorizontal: Dp = Dp(16f),
    val sheetPadding: Dp = Dp(16f),
    val bottomSheetPadding: Dp = Dp(16f),
    val top: Dp = Dp(16f),
    val topPadding: Dp = Dp(16f),
    val bottomPadding: Dp = Dp(16f),
    val buttonVertical: Dp = Dp(12f),
    val buttonStart: Dp = Dp(16f),
    val buttonEnd: Dp = Dp(16f),
    val buttonTopMargin: Dp = Dp(16f),
    val buttonEndMargin: Dp = Dp(16f),
    val large: Dp = Dp(24f),
    val sectionTop: Dp = Dp(24f),
    val sectionBottomPadding: Dp = Dp(24f)
)
