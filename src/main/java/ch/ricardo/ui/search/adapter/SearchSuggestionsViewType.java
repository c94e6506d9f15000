/*
 * Entry kinds for search suggestions: recent searches, terms, sellers, and articles with header
 * and footer.
 */
package ch.ricardo.ui.search.adapter;

public enum SearchSuggestionsViewType {
    RECENT_SEARCH_HEADER,
    RECENT_SEARCH,
    TERM,
    SELLER,
    ARTICLE_HEADER,
    ARTICLE,
    ARTICLE_FOOTER
}
