/*
 * Eight entry kinds for saved articles, including titles, header, chips and no result.
 */
package ch.ricardo.ui.cockpit.savedArticles.adapter;

public enum SavedArticlesViewType {
    ACTIVE_ARTICLE,
    UNSOLD_ARTICLE,
    SOLD_ARTICLE,
    UNSOLD_TITLE,
    SOLD_TITLE,
    HEADER,
    CATEGORY_CHIPS,
    NO_RESULT
}
