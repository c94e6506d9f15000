/*
 * Holds a title and assetId for suggestions; insertId may be null.
 */
package app.attribute

data class SuggestionMetaData(
    val title: String,
    val assetId: String,
    val insertId: String?
)
