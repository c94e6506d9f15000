/*
 * Stand-in for the customer-messaging SDK's tracking set-up behind analytics2.AnalyticsManager2, which no registry
 * here serves: the app's ZenvotoConsentHandler drives the SDK through its internals (its config, component
 * providers, invocation-handler proxies and DI container), which stay out with it. The Application's calls are kept:
 * set up with the application, then handed the user's push token. Nothing is sent.
 */
package stubs.sdk.zenvoto

import analytics2.AnalyticsManager2
import android.app.Application
import kotlinx.coroutines.CoroutineScope

class ZenvotoTrackingStandIn : AnalyticsManager2 {
    var initialized = false
        private set
    var userId: String? = null
        private set

    override fun initialize(application: Application, scope: CoroutineScope) {
        initialized = true
    }

    override fun setUserId(id: String) {
        userId = id
    }
}
