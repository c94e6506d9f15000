/*
 * Gives tracking managers a consent check keyed by the subclass's category code, plus login and
 * logout hooks that do nothing by default.
 */
package analytics2

import app.consent.ConsentCategory
import app.consent.ConsentSdk

abstract class BaseTrackingManager(
    private val consentManager: ConsentSdk,
) {
    abstract val consentType: ConsentCategory

    open fun isEnabled() = hasConsent()

    fun hasConsent() = consentManager.hasConsent(consentType.code)

    open fun onLogin() {}

    open fun onLogout() {}
}
