/*
 * Picks at most one home-screen banner from the signed-in user, stored preferences and three
 * feature managers. resolveBanner checks in a fixed priority order and returns the first match.
 * The order is a billing problem, the address requirement, a newer info message, the AI banner,
 * the AI survey, the HATS survey and finally the rating prompt, or null when nothing matches.
 */
package app.promo

import ch.ricardo.data.models.response.home.InfoMessage
import ch.ricardo.shared.data.models.BillingStatus
import ch.ricardo.shared.data.models.response.user.UserResponse
import app.article2.BillingState
import analytics2.AnalyticsManager
import analytics2.SurveyHandler
import app.preferences.PreferencesStore
import app.user.UserSession
import ui.user.address.Requirement
import java.time.ZonedDateTime

class HomeBannerResolver(
    private val userSessionManager: UserSession,
    val preferencesManager: PreferencesStore,
    private val hatsSurveyManager: SurveyHandler,
    private val ricardoAISurveyManager: SurveyHandler,
    private val ricardoAIBannerManager: AnalyticsManager
) {

    /**
     * Maps each banner type to the manager that controls it; with no else branch, every BannerType
     * has to be listed here.
     */
    fun getManagerFor(bannerType: BannerType): AnalyticsManager = when (bannerType) {
        BannerType.HATS -> hatsSurveyManager
        BannerType.AI_SURVEY -> ricardoAISurveyManager
        BannerType.AI_BANNER -> ricardoAIBannerManager
    }

    fun resolveBanner(message: InfoMessage?, updateAddressRequirement: Requirement): HomeBanner? {
        val userResponse: UserResponse? = userSessionManager.getUser()
        val billingStatus: BillingStatus? = userResponse?.billingStatus
        if (billingStatus != null) {
            // Only billing states other than OPEN and DUE produce a banner, and a missing user or
            // billing status skips this step.
            if (billingStatus.status != BillingState.OPEN && billingStatus.status != BillingState.DUE) {
                return BillingStatusBanner(billingStatus)
            }
        }

        if (updateAddressRequirement.isSatisfiedBy(userResponse)) return SecondaryBanner

        preferencesManager.run {
            return when {
                // With a stored version of 2, a message of version 3 shows the banner, while a
                // message of version 2 does not.
                message != null && getInt("INFO_MESSAGE_VERSION") < message.version -> InfoMessageBanner(
                    message
                )

                // Both AI branches require SCREEN_SHOWN, and when both managers are enabled the AI
                // banner wins because it is checked first.
                getBoolean("SCREEN_SHOWN") && ricardoAIBannerManager.isEnabled() -> BannerPrompt(
                    BannerType.AI_BANNER
                )

                getBoolean("SCREEN_SHOWN") && ricardoAISurveyManager.isEnabled() -> BannerPrompt(
                    BannerType.AI_SURVEY
                )

                hatsSurveyManager.isEnabled() -> BannerPrompt(BannerType.HATS)
                // Offer the rating prompt if it was never shown or last shown at least four months ago
                else -> getString2("userAppRatingLastAppearanceDate").let {
                    // A stored date one month old plus four months lies in the future, so the
                    // result is null; a non-blank value that is not an ISO zoned date-time makes
                    // parse throw.
                    if (it.isBlank() || ZonedDateTime.parse(it).plusMonths(4)
                            .compareTo(ZonedDateTime.now()) <= 0
                    ) AppRatingPrompt else null
                }
            }
        }
    }
}
