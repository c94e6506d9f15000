package app.theme

/**
 * Контейнер для розмірних значень застосунку.
 *
 * @property paddings Стандартні значення внутрішніх відступів (padding).
 * @property spacings Стандартні значення зовнішніх відступів (spacing).
 * @property sizes Стандартні розміри елементів.
 */
data class Dimensions(
    val paddings: Paddings = Paddings(),
    val spacings: Spacings = Spacings(),
    val sizes: Sizes = Sizes(),
)
