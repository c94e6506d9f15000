/*
 * Stores whether the "articleFirstBid" seller email is enabled, and equality and hashing change
 * whenever that flag is set.
 */
package go

import com.qxl.Client.R

data class ArticleFirstBid(
    private var active: Boolean = false,
) : EmailNotificationOption("articleFirstBid", R.string.Settings_EmailNotifications_SellerArticleFirstBid) {

    override fun setActive(active: Boolean) {
        this.active = active
    }

    override fun isActive(): Boolean {
        return active
    }
}
