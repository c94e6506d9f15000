/*
 * Ties the Performance consent category to Firebase Performance Monitoring, turning collection on
 * in onLogin and off in onLogout through the default Firebase app's component registry.
 */
package analytics2

import app.consent.ConsentCategory
import app.consent.ConsentSdk
import com.google.firebase.perf.FirebasePerformance as PerformanceMonitor
import com.google.firebase.FirebaseApp as ServiceRegistry

class TrackingConsentHandler(
    consentSdk: ConsentSdk,
) : BaseTrackingManager(consentSdk), TrackingConsentProvider {

    override val consentType = ConsentCategory.Performance

    override fun onLogin() {
        // getInstance throws when the default Firebase app has not been initialized yet.
        ServiceRegistry.getInstance()
            .get(PerformanceMonitor::class.java)
            .setPerformanceCollectionEnabled(true)

    }

    override fun onLogout() {
        ServiceRegistry.getInstance()
            .get(PerformanceMonitor::class.java)
            .setPerformanceCollectionEnabled(false)
    }
}
