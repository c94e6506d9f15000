package app.banner

import ch.ricardo.checkout.CheckoutRegularArgs
import ch.ricardo.ui.home.HomeFragment
import events.EventPublisher
import preferences.PreferencesProvider
import selection.OptionSelection

/**
 * caseIndex selects the behaviour. Each case casts captured to its own type and returns either
 * Unit or a computed value.
 */
class SubmitOfferNavigationLambda(
    private val captured: Any,
    private val caseIndex: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> {
                val navController = captured as w6.u_2
                // The route must match the destination registered in SubmitOfferNavLambda case 0.
                androidx.navigation.NavController.t(navController, "submit-price-offer-success", null, 6)
                Unit
            }
            1 -> {
                val homeFragment = captured as HomeFragment
                z6.c_2.a(homeFragment)
            }
            2 -> {
                val context = captured as PreferencesProvider
                val builder = o7.b_2.b_3(context.appContext)
                val keyScheme = o7.b_2.c_2.AES256_GCM
                // The scheme is fixed, so only the AES256_GCM branch can run.
                when (keyScheme) {
                    o7.b_2.c_2.AES256_GCM -> {
                        // Throws if the builder already carries a KeyGenParamSpec, because a
                        // scheme and a spec cannot both be set.
                        if (builder.b != null) {
                            throw IllegalArgumentException("KeyScheme set after setting a KeyGenParamSpec")
                        }
                        builder.c = keyScheme
                        builder.a()
                    }
                    else -> throw IllegalArgumentException("Unsupported scheme: $keyScheme")
                }
            }
            3 -> {
                val checkoutArgs = captured as CheckoutRegularArgs
                org.koin.core.parameter.parametersOf(checkoutArgs)
            }
            4 -> {
                val httpClient = captured as EventPublisher
                httpClient.dispatcher.dispatch(httpClient.currentEvent())
                Unit
            }
            else -> {
                val subscriptionManager = captured as OptionSelection.Model
                // True for multi-select models, or whenever more than one value is selected.
                subscriptionManager.isMultiSelect || subscriptionManager.selectedValues.size > 1
            }
        }
    }
}
