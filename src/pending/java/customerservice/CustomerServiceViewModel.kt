package customerservice

import accounttracking.AccountSection
import analytics2.AdEventSink
import com.google.crypto.tink.shaded.protobuf.k1_2
import app.coroutines.f0_2
import app.common2.LanguageManager
import screens.Screen
import app.analytics4.AnalyticsInteraction
import app.analytics5.HitKind
import app.analytics.events2.NamedAnalyticsEvent
import app.base.compose.BaseViewModel

class CustomerServiceViewModel(
    dispatcher: f0_2,
    val localeManager: LanguageManager,
    val analyticsManager: AdEventSink
) : BaseViewModel(dispatcher) {
    /**
     * Events to react to navigation
     * */
    val navigationEvents = k1_2.d()

    /**
     * Dialog Events that prompt user interaction
     * */
    val dialogEvents = k1_2.d()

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
