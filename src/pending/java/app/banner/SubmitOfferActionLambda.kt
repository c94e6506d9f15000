/*
 * Packs unrelated no-argument actions into one function, picking one by caseIndex. Each case casts
 * captured to the type it needs, so a wrong pairing throws ClassCastException. Some cases act and
 * return Unit: they navigate, clear a nullable flag, update a screen's state, or fire a
 * product-type click. The others return a value: a Boolean colour check, Koin parameters for an
 * order id, a preferences object or null, or a Boolean about an option model. Any caseIndex not
 * listed, negative ones included, falls to the option-model check.
 */
package app.banner

import android.content.Context
import appearance.ColorAppearance
import ch.ricardo.ui.product.ProductFragment
import ch.ricardo.ui.product.makeOffer.submitOffer.SubmitOfferFragment
import androidx.compose.runtime.MutableState
import preferences.PreferencesProvider
import producttype.ProductTypeReceiver
import reducer.StateReducer
import screen.ScreenController
import selection.OptionSelection
import androidx.navigation.fragment.NavHostFragment

class SubmitOfferActionLambda(
    private val captured: Any,
    private val caseIndex: Int
) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        val result: Any? = when (caseIndex) {
            0 -> {
                val activity = captured as SubmitOfferFragment
                NavHostFragment.findNavController(activity).v()
                Unit
            }
            1 -> {
                val appearance = captured as ColorAppearance
                // Either check makes this true: an exact match with androidx.compose.ui.graphics.Color.Unspecified, or a value above
                // 0.3 from m5.a_2.c.
                androidx.compose.ui.graphics.Color.c(appearance.color(), androidx.compose.ui.graphics.Color.Unspecified) ||
                    m5.a_2.c(e3.n0_2.h(appearance.color())) > 0.30000001192092896
            }
            2 -> {
                val isAuthorized = captured as MutableState<Boolean?>
                // Setting null rather than false leaves the flag in a state distinct from both
                // true and false.
                isAuthorized.value = null
                Unit
            }
            3 -> {
                val orderId = captured as String
                // Wraps orderId in Koin parameters, so a definition resolved with them receives
                // the id.
                org.koin.core.parameter.parametersOf(orderId)
            }
            4 -> {
                val productFragment = captured as ProductFragment
                NavHostFragment.findNavController(productFragment).navigate(androidx.navigation.ActionOnlyNavDirections(com.qxl.Client.R.id.showUserAddress))
                Unit
            }
            5 -> {
                val context = captured as PreferencesProvider
                var prefs: o7.a_2?
                try {
                    // The master key comes from SubmitOfferNavigationLambda case 2. It is built
                    // only when masterKeyLazy.value is read inside the try, so a failure while
                    // building it is caught as well.
                    val masterKeyLazy = lazy(SubmitOfferNavigationLambda(context, 2))
                    val appContext: Context = context.appContext
                    val mk = masterKeyLazy.value
                    prefs = o7.a_2.a(
                        appContext,
                        "ricardo_android_encrypted_preferences",
                        mk as o7.b_2,
                        o7.a_2.d_2.AES256_SIV,
                        o7.a_2.e_2.AES256_GCM
                    )
                } catch (e: Exception) {
                    // On any Exception, the message and the exception are handed to the
                    // Crashlytics instance and prefs becomes null. This case therefore returns
                    // null instead of throwing, and callers must accept a null result.
                    val initialized = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance()
                    initialized.b("Error creating EncryptedSharedPreferences")
                    initialized.c(e)
                    prefs = null
                }
                prefs
            }
            6 -> {
                val context = captured as ProductTypeReceiver
                context.actions.onProductTypeClick()
                Unit
            }
            7 -> {
                val activity = captured as ScreenController
                val selectedAddressId = activity.viewModel()
                val stateFlow = selectedAddressId.currentState()
                // setState receives the state read just before, together with StateReducer(4).
                selectedAddressId.setState(stateFlow, StateReducer(4))
                Unit
            }
            else -> {
                val subscriptionManager = captured as OptionSelection.Model
                // loadedOptions.value is cast to List<*>, so any value that is not a list throws
                // here.
                val size = (subscriptionManager.loadedOptions.value as List<*>).size
                val options = subscriptionManager.options
                // Examples: 2 loaded of 5 options gives true, 5 of 5 gives false, and an empty
                // options list gives true whatever was loaded.
                size < options.size || options.isEmpty()
            }
        }
        return result
    }
}
