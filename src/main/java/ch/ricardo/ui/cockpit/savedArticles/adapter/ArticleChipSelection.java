/*
 * Chip selection states for articles: open, ended, or none selected.
 */
package ch.ricardo.ui.cockpit.savedArticles.adapter;

public enum ArticleChipSelection {
    OPEN,
    ENDED,
    NONE
}
