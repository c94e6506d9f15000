/*
 * Drives the saved-items cockpit screen by turning launch arguments into one-shot tab and
 * navigation events and by keeping the logged-in state. The init block records a pending tab or
 * navigation from the fragment args. Each refreshState call then updates viewState, sends the
 * screen-view analytics, and emits at most one queued event. A pending navigation goes out before
 * a pending tab, and only when neither is queued does the auction badge get dismissed. Collectors
 * must subscribe to tabEvents and navigationEvents before refreshState runs. These flows have no
 * replay, so a value emitted with no subscriber is lost.
 */
package app.cockpit

import app.analytics.tracking.AnalyticsEvent
import app.analytics5.Activity2 as ActivityKind
import app.analytics5.HitKind
import app.analytics5.ScreenCategory
import app.base.compose.BaseViewModel
import app.analytics.tracking.AnalyticsEvent as CockpitEvent
import app.analytics4.AnalyticsInteraction
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import app.preferences.PreferencesStore
import analytics2.AdEventSink
import app.user.UserSession

class CockpitViewModel(
    dispatcher: CoroutineDispatcher,
    private val userSessionManager: UserSession,
    val analyticsManager: AdEventSink,
    val preferencesManager: PreferencesStore,
    args: CockpitFragmentArgs
) : BaseViewModel(dispatcher) {

    val tabEvents: MutableSharedFlow<CockpitTabEvent> = MutableSharedFlow()
    val navigationEvents: MutableSharedFlow<CockpitNavigationEvent> = MutableSharedFlow()
    val viewState = MutableStateFlow<CockpitViewState>(value = CockpitViewState(isUserLoggedIn = false))

    /**
     * These are held here until refreshState emits them, and each is cleared once sent.
     */
    private var pendingTab: CockpitTabEvent? = null
    private var pendingNavigation: CockpitNavigationEvent? = null

    /**
     * Deeplink args take priority over notification args. A notification opens the searches tab
     * and also queues the saved-search result.
     */
    init {
        when {
            args.cockpitDeeplinkArgs != null -> pendingTab = SelectTab(args.cockpitDeeplinkArgs!!.section)
            args.cockpitNotificationArgs != null -> {
                pendingTab = SelectTab(CockpitTab.SEARCHES)
                pendingNavigation = NavigateToSavedSearchResult(args.cockpitNotificationArgs!!.savedSearchId)
            }
        }
    }

    /**
     * Sends a hit tagged as user activity on the saved cockpit screen.
     */
    fun trackEvent(hit: HitKind, event: AnalyticsEvent) {
        AdEventSink.AdEventSinkDefaults.reportEventWithDefaults(analyticsManager, hit, event, ActivityKind.UserActivity, AnalyticsInteraction.SavedCockpitInteraction, ScreenCategory.SavedCockpit)
    }

    fun refreshState() {
        // The comparison with true makes a null login state count as logged out.
        val isUserLoggedIn = userSessionManager.isLoggedIn() == true
        val showBadge = preferencesManager.getBoolean("SHOW_AUCTION_ENDING_BADGE")
        viewState.update {
            it.copy(isUserLoggedIn = isUserLoggedIn)
        }
        if (isUserLoggedIn) {
            trackEvent(HitKind.ScreenviewHit, CockpitEvent.SavedArticlesScreenViewed)
        }
        AdEventSink.AdEventSinkDefaults.reportEventWithDefaults(analyticsManager, HitKind.ScreenviewHit, CockpitEvent.CockpitScreenViewed,
            ActivityKind.BrowsingActivity, AnalyticsInteraction.SavedCockpitInteraction, ScreenCategory.SavedCockpit)

        // Only one branch fires per call. With notification args, the first refresh emits the
        // navigation, the second emits SelectTab(SEARCHES), and only a third can dismiss the
        // badge.
        launchSafely(null) {
            when {
                pendingNavigation != null -> {
                    navigationEvents.emit(pendingNavigation!!)
                    pendingNavigation = null
                }
                pendingTab != null -> {
                    tabEvents.emit(pendingTab!!)
                    pendingTab = null
                }
                // The preference is reset before the event is sent, so the badge is dismissed only
                // once.
                isUserLoggedIn && showBadge -> {
                    preferencesManager.putBoolean("SHOW_AUCTION_ENDING_BADGE", false)
                    tabEvents.emit(AuctionBadgeDismissed)
                }
            }
        }
    }
}
