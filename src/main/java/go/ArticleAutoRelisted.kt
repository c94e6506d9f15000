/*
 * Keeps a mutable on/off flag for the "articleAutoRelisted" email option; data-class equality and
 * hashing include the flag.
 */
package go

import com.qxl.Client.R

data class ArticleAutoRelisted(
    private var active: Boolean = false,
) : EmailNotificationOption("articleAutoRelisted", R.string.Settings_EmailNotifications_SellerArticleAutoRelisted) {

    override fun setActive(active: Boolean) {
        this.active = active
    }

    override fun isActive(): Boolean {
        return active
    }
}
