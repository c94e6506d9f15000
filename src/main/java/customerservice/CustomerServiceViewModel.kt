/*
 * Holds the customer service screen's two event streams and its analytics call. navigationEvents
 * carries CustomerServiceEvent values and dialogEvents carries AccountEvent values. Each stream
 * buffers up to eight values beyond what its collectors have taken, so a non-suspending tryEmit
 * does not fail while collectors lag. Click handlers and init code push events in, and the
 * fragment's subscriber coroutines drain them.
 */
package customerservice

import analytics2.AdEventSink
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.CoroutineDispatcher
import app.common2.LanguageManager
import app.analytics4.AnalyticsInteraction
import app.analytics5.Activity2
import app.analytics5.NamedEntry
import app.analytics5.ScreenCategory
import app.base.compose.BaseViewModel

/**
 * Click handlers read localeManager from outside to get the language code for help-center links.
 */
class CustomerServiceViewModel(
    dispatcher: CoroutineDispatcher,
    val localeManager: LanguageManager,
    val analyticsManager: AdEventSink
) : BaseViewModel(dispatcher) {
    /**
     * Events to react to navigation
     * */
    val navigationEvents = MutableSharedFlow<CustomerServiceEvent>(extraBufferCapacity = 8)

    /**
     * Dialog Events that prompt user interaction
     * */
    val dialogEvents = MutableSharedFlow<AccountEvent>(extraBufferCapacity = 8)

    /**
     * Every event is sent with an empty parameter map, so callers cannot attach extra properties.
     */
    fun trackEvent(event: NamedEntry) {
        // Reported as the account screen's taps are (AccountViewModel.trackScreen).
        analyticsManager.reportSimpleEvent(
            event,
            Activity2.UserActivity,
            AnalyticsInteraction.UserAccountInteraction,
            ScreenCategory.Account,
            emptyMap()
        )
    }
}
