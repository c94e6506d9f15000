package adapters

/**
 * The saved articles list's row kinds (SavedArticlesAdapter's view types, by ordinal): an article, the list header
 * with the status filter, the category chips, the unsold and sold section titles, and the empty state.
 */
enum class SavedArticlesItemType {
    ARTICLE,
    HEADER,
    CATEGORY_CHIPS,
    UNSOLD_TITLE,
    SOLD_TITLE,
    NO_RESULT,
}
