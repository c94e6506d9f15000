/*
 * Immutable pair of flags: search saved, floating button visible.
 */
package app.search.navigation

data class BookmarkState(
    val saved: Boolean = false,
    val showFAB: Boolean = false
)
