package ui.sections

/**
 * A recommended category's row on home: its name and the name of its root category.
 */
data class CategorySectionState(val title: String, val rootName: String)
