package app.search.navigation

import android.view.ViewGroup

data class BannerAd2(val adView: ViewGroup? = null) : ListItem() {
    /**
     * Reports the name BannerAd rather than this class's own name.
     */
    override fun toString(): String = "BannerAd(adView=$adView)"
}
