package analytics2

import app.consent.ConsentCategory
import app.consent.ConsentSdk
import performance.PerformanceMonitor
import services.ServiceRegistry

/**
 * Collection is switched on at login and off at logout. Neither step checks consent here.
 */
class TrackingConsentHandler(
    consentSdk: ConsentSdk,
) : BaseTrackingManager(consentSdk), TrackingConsentProvider {

    override val consent = ConsentCategory.Performance

    override fun onLogin() {
        ServiceRegistry.getInstance()
            .get(PerformanceMonitor::class.java)
            .setCollectionEnabled(true)

    }

    override fun onLogout() {
        ServiceRegistry.getInstance()
            .get(PerformanceMonitor::class.java)
            .setCollectionEnabled(false)
    }
}
