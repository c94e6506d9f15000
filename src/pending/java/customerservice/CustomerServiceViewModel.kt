package customerservice

import accounttracking.AccountSection
import analytics2.AdEventSink
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.CoroutineDispatcher
import app.common2.LanguageManager
import screens.Screen
import app.analytics4.AnalyticsInteraction
import app.analytics5.HitKind
import app.analytics.events2.NamedAnalyticsEvent
import app.base.compose.BaseViewModel

class CustomerServiceViewModel(
    dispatcher: CoroutineDispatcher,
    val localeManager: LanguageManager,
    val analyticsManager: AdEventSink
) : BaseViewModel(dispatcher) {
    /**
     * Events to react to navigation
     * */
    val navigationEvents = MutableSharedFlow()

    /**
     * Dialog Events that prompt user interaction
     * */
    val dialogEvents = MutableSharedFlow()

    /**
     * Every event is reported as an Event hit under UserAccount, MyRicardo and CustomerService;
     * only the event varies.
     */
    fun trackEvent(event: NamedAnalyticsEvent) {
        analyticsManager.reportEvent(
            HitKind.Event,
            event,
            AnalyticsInteraction.UserAccount,
            Screen.MyRicardo,
            AccountSection.CustomerService
        )
    }
}
