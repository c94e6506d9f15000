/*
 * Decides whether the incident banner is visible on the screen last passed to show. It combines a
 * remote per-screen visibility map with that screen and skips messages the user dismissed. show
 * updates a state flow, and getState emits a new BannerModel whenever the config map or the screen
 * changes. dismiss records the current screen's message, which hides that message in later
 * emissions.
 */
package app.incident

import app.banner2.BannerController
import app.banner2.BannerModel
import app.banner2.BannerScreen
import app.banner2.MessageMapper
import app.featureflags.FeatureFlags
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.ofText
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

internal class IncidentBannerManager(
    private val remoteConfigManager: FeatureFlags,
    private val messageMapper: MessageMapper,
) : BannerController {

    /**
     * Starts at ALL, so before any show call the lookup uses only the key "all".
     */
    private val screenState = MutableStateFlow(BannerScreen.ALL)
    /**
     * Holds message texts, not screens, so dismissing one screen that uses the generic message
     * also hides the banner on every other screen mapped to it.
     */
    private val dismissedScreens = mutableSetOf<TextModel.WithParams>()

    override fun show(screen: BannerScreen) {
        screenState.value = screen
    }

    override fun getState(): Flow<BannerModel> {
        return combine(
                remoteConfigManager.incidentBannerFlow,
                screenState
        ) { bannerVisibilityByScreenMap, activeScreen ->
            val shouldShowBannerFromIncidentConfig =
                bannerVisibilityByScreenMap[activeScreen.name.lowercase()] == true
                        || bannerVisibilityByScreenMap[BannerScreen.ALL.name.lowercase()] == true
            if(shouldShowBannerFromIncidentConfig) {
                val bannerMessage = messageMapper.mapToText(activeScreen)
                if (!dismissedScreens.contains(bannerMessage)) {
                    BannerModel(
                            message = bannerMessage,
                            displayed = true
                    )
                } else {
                    BannerModel(
                            message = "".ofText(),
                            displayed = false
                    )
                }

            } else {
                BannerModel(
                        message = "".ofText(),
                        displayed = false
                )
            }
        }
    }

    /**
     * Adding to the set does not cause an emission by itself; it takes effect on the next config
     * or screen change.
     */
    override fun dismiss() {
        dismissedScreens.add(
                messageMapper.mapToText(screenState.value)
        )
    }
}
