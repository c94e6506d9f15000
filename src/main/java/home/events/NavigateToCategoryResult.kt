/*
 * Navigation event whose only value is one category id.
 */
package home.events

data class NavigateToCategoryResult(val categoryId: String) : NavigationEvent()
