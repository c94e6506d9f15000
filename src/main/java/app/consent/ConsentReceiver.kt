/*
 * Turns a consent-change broadcast into tracker callbacks. The intent action picks the category
 * and an integer status extra picks given or withdrawn. Each tracker the registry lists for that
 * category then gets onLogin or onLogout, in list order. The registry is resolved lazily through
 * Koin, so broadcasts with unknown or missing actions return before any lookup.
 */
package app.consent

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class ConsentReceiver : BroadcastReceiver(), KoinComponent {

	companion object {
		const val DEFAULT_STATUS: Int = 0
	}

	// Resolved from this component's own scope, or from the root scope otherwise.
	private val registry: ConsentRegistry by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
		val component: KoinComponent = this
		(if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope).get<ConsentRegistry>()
	}

	override fun onReceive(context: Context, intent: Intent) {

		val category = when(intent.action ?: "") {
			ConsentCategory.StrictlyNecessary.code -> ConsentCategory.StrictlyNecessary
			ConsentCategory.Performance.code -> ConsentCategory.Performance
			ConsentCategory.Functional.code -> ConsentCategory.Functional
			ConsentCategory.Targeting.code -> ConsentCategory.Targeting
			ConsentCategory.SocialMedia.code -> ConsentCategory.SocialMedia
			ConsentCategory.SaleOfPersonalData.code -> ConsentCategory.SaleOfPersonalData
			else -> null
		}
		if (category == null) return
		// A missing extra reads as -1, and a status of 0 also counts as withdrawn; only values
		// above 0 give consent.
		val consentGiven = intent.getIntExtra("OTT_EVENT_STATUS", -1) > DEFAULT_STATUS

		if(consentGiven){
			registry.consentables[category]?.forEach { it.onLogin() }
		} else{
			registry.consentables[category]?.forEach { it.onLogout() }
		}
	}
}
