/*
 * Article screen events: show a string-resource message, or check write-storage permission for an
 * order.
 */
package ui.details

import androidx.annotation.StringRes

sealed class ArticleEvent {
    data class InformUser(@StringRes val message: Int = 0) : ArticleEvent()
    data class CheckWriteStoragePermission(val orderId: String = "") : ArticleEvent()
}
