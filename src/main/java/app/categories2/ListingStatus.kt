package app.categories2

/** The categories' loading state: Loaded once the list has been fetched (the screen hides its progress). */
sealed class ListingStatus : CategoryAction() {
    object Loaded : ListingStatus()
}
