/*
 * Action that applies a category; its id may be null.
 */
package app.categories2

data class ApplyCategory(
    val categoryId: String?,
) : CategoryAction()
