package home.events

/**
 * The kind of a root category chip on the home screen: the server's category_type [value] and the chip's
 * icon. A type the app does not know maps to none (RootCategoryUiModel.type null).
 */
enum class RootCategoryType(val value: String, val iconRes: Int);
