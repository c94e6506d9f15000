/*
 * Mutable enabled flag for the "articleSold" email option, paired with its title string resource
 * through the base constructor.
 */
package go

import com.qxl.Client.R

data class ArticleSold(
    private var active: Boolean = false,
) : EmailNotificationOption("articleSold", R.string.Settings_EmailNotifications_SellerArticleEndedSold) {

    override fun setActive(active: Boolean) {
        this.active = active
    }

    override fun isActive(): Boolean {
        return active
    }
}
