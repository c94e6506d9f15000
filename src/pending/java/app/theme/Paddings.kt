package app.theme

import p4.g_2

/**
 * Контейнер для стандартизованих значень внутрішніх відступів (padding).
 */
data class Paddings(
    val dp2: g_2 = g_2(2f),
    val dp4: g_2 = g_2(4f),        // 4 * 1
    val dp8: g_2 = g_2(8f),        // 4 * 2
    val dp12: g_2 = g_2(12f),      // 4 * 3
    val dp16: g_2 = g_2(16f),      // 4 * 4
    val dp20: g_2 = g_2(20f),      // 4 * 5
    val dp24: g_2 = g_2(24f),      // 4 * 6
    val dp32: g_2 = g_2(32f),      // 4 * 8
    val dp36: g_2 = g_2(36f),      // 4 * 9
    val dp40: g_2 = g_2(40f),      // 4 * 10
    val dp48: g_2 = g_2(48f),      // 4 * 12
    val dp56: g_2 = g_2(56f),      // 4 * 14
    // the roles that the screens read
    val small: g_2 = g_2(8f),
    val compact: g_2 = g_2(8f),
    val text: g_2 = g_2(8f),
    val textStartPadding: g_2 = g_2(8f),
    val headerBottomPadding: g_2 = g_2(8f),
    val listVertical: g_2 = g_2(8f),
    val iconPadding: g_2 = g_2(8f),
    val actionButtonInset: g_2 = g_2(4f),
    val regular: g_2 = g_2(16f),
    val medium: g_2 = g_2(16f),
    val padding: g_2 = g_2(16f),
    val content: g_2 = g_2(16f),
    val contentPadding: g_2 = g_2(16f),
    val contentHorizontalPadding: g_2 = g_2(16f),
    val horizontalPadding: g_2 = g_2(16f),
    val screen: g_2 = g_2(16f),
    val screenPadding: g_2 = g_2(16f),
    val screenHorizontal: g_2 = g_2(16f),
    val card: g_2 = g_2(16f),
    val cardPadding: g_2 = g_2(16f),
    val listHorizontal: g_2 = g_2(16f),
    val sheetPadding: g_2 = g_2(16f),
    val bottomSheetPadding: g_2 = g_2(16f),
    val top: g_2 = g_2(16f),
    val topPadding: g_2 = g_2(16f),
    val bottomPadding: g_2 = g_2(16f),
    val buttonVertical: g_2 = g_2(12f),
    val buttonStart: g_2 = g_2(16f),
    val buttonEnd: g_2 = g_2(16f),
    val buttonTopMargin: g_2 = g_2(16f),
    val buttonEndMargin: g_2 = g_2(16f),
    val large: g_2 = g_2(24f),
    val sectionTop: g_2 = g_2(24f),
    val sectionBottomPadding: g_2 = g_2(24f)
)
