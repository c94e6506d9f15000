/*
 * Describes the consent SDK calls the app makes: start-up with a ready callback, consent checks,
 * consent UI and consent JSON.
 */
package app.consent

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

/**
 * Consent SDK operations used by the app.
 */
interface ConsentSdk {
	fun initialise(onInitialised: () -> Unit)
	fun hasConsent(id: String): Boolean
	fun showPreferences(activity: FragmentActivity)
	fun showBanner(activity: AppCompatActivity)
	fun getConsentJson(): String
}
