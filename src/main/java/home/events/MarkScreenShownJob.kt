/*
 * Records that the home banner or screen was shown. A present banner is marked through the manager
 * for its type; otherwise a stored flag is set. HATS banners also report a survey view to
 * analytics.
 */
package home.events

import ch.ricardo.ui.home.HomeFragment
import app.promo.BannerType

class MarkScreenShownJob(private val fragment: HomeFragment) {

    suspend fun run() {
        val viewModel = fragment.homeViewModel
        val banner = viewModel.contentState.banner
        val homeBannerResolver = viewModel.communicationManager
        val bannerType = banner?.type

        if (bannerType != null) {
            homeBannerResolver.getManagerFor(bannerType).show()
        } else {
            val preferencesManager = homeBannerResolver.preferencesManager

            // The flag is written only once; later runs find it true and skip the write.
            if (!preferencesManager.getBoolean("SCREEN_SHOWN")) {
                preferencesManager.putBoolean(
                    key = "SCREEN_SHOWN",
                    value = true
                )
            }
        }

        // This reads `contentState` again rather than reusing `bannerType`, so it sees the state
        // as it is after the marking above.
        if (viewModel.contentState.banner?.type == BannerType.HATS) {
            viewModel.homeAnalytics.onSurveyViewed()
        }
    }
}
