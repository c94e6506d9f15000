/*
 * Toggle for the "articleNewBid" seller email, where setActive and isActive simply write and read
 * the private flag.
 */
package go

import com.qxl.Client.R

data class ArticleNewBid(
    private var active: Boolean = false,
) : EmailNotificationOption("articleNewBid", R.string.Settings_EmailNotifications_SellerArticleNewBid) {

    override fun setActive(active: Boolean) {
        this.active = active
    }

    override fun isActive(): Boolean {
        return active
    }
}
