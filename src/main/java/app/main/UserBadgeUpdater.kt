/*
 * Collects the user state flow and reacts to each successful result with a possible security-flow
 * navigation and a possible badge update. BadgeEmitter handles every value; null and non-success
 * results are ignored. Badge state combines two stored preference flags with the user's billing
 * status.
 */
package app.main

import app.article2.isNotOpen
import app.ricardo.user.SecurityCheckRoute
import auth.user.UserResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reacts to user state changes by opening the security flow for flagged users
 * and updating the bottom navigation badges.
 */
class UserBadgeUpdater(
    private val viewModel: MainViewModel,
) {
    suspend operator fun invoke() {
        // Suspends for as long as the user state flow keeps emitting.
        viewModel.userManager.getUserStateFlow().collect(BadgeEmitter(viewModel))
    }

    /**
     * Handles user state and emits UX events.
     */
    private class BadgeEmitter(
        private val viewModel: MainViewModel,
    ) : FlowCollector<UserResult?> {
        override suspend fun emit(value: UserResult?) {
            if (value is UserResult.Success) {
                val user = value.user()
                // A flagged user gets the security flow, yet badge handling below still runs.
                if (user?.isFlagged == true) {
                    viewModel.navigationEvents.post(
                        NavigateToSecurityFlow(
                            SecurityCheckRoute.SecurityFlow(
                                viewModel.localeManager.getLanguageCode(),
                            ).buildUrl(),
                        ),
                    )
                }
                // A billing status that is not open turns the account badge on even when the
                // stored outbid flag is false.
                val notOpen = value.user()?.billingStatus?.isNotOpen() == true
                val outbid = viewModel.preferencesManager.getBoolean("SHOW_OUTBID_BADGE") || notOpen
                val showAuctionEndingBadge = viewModel.preferencesManager.getBoolean(
                    "SHOW_AUCTION_ENDING_BADGE",
                )
                // Example: outbid preference false, billing not open, auction flag false posts
                // showAccountBadge=true, showAuctionEndingBadge=false.
                if (outbid || showAuctionEndingBadge) {
                    viewModel.uiEvents.post(
                        ModifyBottomNavBadges(
                            showAccountBadge = outbid,
                            showAuctionEndingBadge = showAuctionEndingBadge,
                        ),
                    )
                }
            }
        }
    }
}
