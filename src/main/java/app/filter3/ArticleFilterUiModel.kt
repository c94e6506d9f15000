/*
 * Holds one article for a filter: id, optional title and thumbnail.
 */
package app.filter3

import android.net.Uri

data class ArticleFilterUiModel(
    val id: String,
    val title: String?,
    val thumbnailUri: Uri,
)
