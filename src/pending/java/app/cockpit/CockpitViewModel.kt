package app.cockpit

import analytics.ActivityKind
import app.analytics.tracking.AnalyticsEvent
import app.analytics5.HitKind
import app.analytics5.NamedScreen
import app.base.compose.BaseViewModel
import cockpitevents.CockpitEvent
import kotlinx.coroutines.flow.MutableSharedFlow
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
    private val analyticsManager: AdEventSink,
    private val preferencesManager: PreferencesStore,
    args: CockpitFragmentArgs
) : BaseViewModel(dispatcher) {

    val tabEvents: MutableSharedFlow<CockpitTabEvent> = MutableSharedFlow()
    val navigationEvents: MutableSharedFlow<CockpitNavigationEvent> = MutableSharedFlow()
    val viewState = MutableStateFlow<CockpitViewState>(value = CockpitViewState(isUserLoggedIn = false))

    private var pendingTab: CockpitTabEvent? = null
    private var pendingNavigation: CockpitNavigationEvent? = null

    /**
     * Deeplink args win over notification args; a notification opens the searches tab and queues
     * its saved search.
     */
    init {
        when {
            args.deeplinkArgs != null -> pendingTab = SelectTab(args.deeplinkArgs!!.section)
            args.notificationArgs != null -> {
                pendingTab = SelectTab(CockpitTab.SEARCHES)
                pendingNavigation = NavigateToSavedSearchResult(args.notificationArgs!!.savedSearchId)
            }
        }
    }

    private fun trackEvent(hit: HitKind, event: AnalyticsEvent) {
        analyticsManager.reportEvent(hit, event, ActivityKind.UserActivity, AnalyticsInteraction.SavedCockpit, NamedScreen.SavedCockpitScreen)
    }

    fun refreshState() {
        val isUserLoggedIn = userSessionManager.isLoggedIn()
        // Read here, before the launch, so the branch below uses this refresh's value.
        val showBadge = preferencesManager.getBoolean("SHOW_AUCTION_ENDING_BADGE")
        viewState.update {
            it.copy(isUserLoggedIn = isUserLoggedIn)
        }
        // The saved-articles view is reported only for logged-in users; the cockpit view is always
        // reported.
        if (isUserLoggedIn) {
            trackEvent(HitKind.ScreenView, CockpitEvent.SavedArticlesScreenViewed)
        }
        analyticsManager.reportEvent(HitKind.ScreenView, CockpitEvent.CockpitScreenViewed,
            ActivityKind.BrowsingActivity, AnalyticsInteraction.Cockpit, NamedScreen.SavedCockpitScreen)

        // Only one event is sent per refresh: navigation, then the tab, then the badge. A
        // notification sends navigation now and the searches tab on the next refresh.
        launchSafely {
            when {
                pendingNavigation != null -> {
                    navigationEvents.tryEmit(pendingNavigation!!)
                    // Cleared after sending so a later refresh does not replay it.
                    pendingNavigation = null
                }
                pendingTab != null -> {
                    tabEvents.tryEmit(pendingTab!!)
                    pendingTab = null
                }
                isUserLoggedIn && showBadge -> {
                    // The preference is cleared first, so the badge is dismissed on one refresh
                    // only.
                    preferencesManager.putBoolean("SHOW_AUCTION_ENDING_BADGE", false)
                    tabEvents.tryEmit(AuctionBadgeDismissed)
                }
            }
        }
    }
}
