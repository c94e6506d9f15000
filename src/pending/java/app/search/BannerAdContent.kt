/*
 * Holds a banner ad and, when invoked as composable content, renders it through the BannerAd
 * composable.
 */
package app.search

import androidx.compose.runtime.Composable
import app.search.navigation.BannerAd

class BannerAdContent(
    private val bannerAd: BannerAd,
    private val changedFlags: Int
) {
    @Composable
    operator fun invoke() {
        BannerAd(bannerAd)
    }
}
