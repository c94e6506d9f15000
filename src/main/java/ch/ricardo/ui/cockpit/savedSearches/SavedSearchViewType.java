/*
 * Entry kinds for saved searches: a search, a header, or no result.
 */
package ch.ricardo.ui.cockpit.savedSearches;

public enum SavedSearchViewType {
    SAVED_SEARCH,
    HEADER,
    NO_RESULT
}
