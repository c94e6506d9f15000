/*
 * A list item that holds an optional ad view, which defaults to null.
 */
package app.search.navigation

import android.view.ViewGroup

data class BannerAd(val adView: ViewGroup? = null) : ListItem() {
    /**
     * Reports the name BannerAd.
     */
    override fun toString(): String = "BannerAd(adView=$adView)"
}
