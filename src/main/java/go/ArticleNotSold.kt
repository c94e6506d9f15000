/*
 * Holds the enabled state of the "articleNotSold" email, and being a data class it compares
 * instances by that flag.
 */
package go

import com.qxl.Client.R

data class ArticleNotSold(
    private var active: Boolean = false,
) : EmailNotificationOption("articleNotSold", R.string.Settings_EmailNotifications_SellerArticleEndedNotSold) {

    override fun setActive(active: Boolean) {
        this.active = active
    }

    override fun isActive(): Boolean {
        return active
    }
}
