/*
 * Row data for the status list, where title is a string resource id.
 */
package status

import app.selvifen.BoughtArticleStatus

data class StatusUiModel(
    val title: Int = 0,
    val amount: Int = 0,
    val selected: Boolean = false,
    val type: BoughtArticleStatus = BoughtArticleStatus.All,
)
