/*
 * Another set of no-argument actions, chosen by caseIndex, with captured cast per case. The cases
 * navigate to the success route, or look up a HomeFragment's NavController. One case builds the
 * master key that SubmitOfferActionLambda case 5 reads lazily. Others wrap checkout args as Koin
 * parameters, dispatch an EventPublisher's current event, or test an option model. Every index not
 * listed reaches the option-model test.
 */
package app.banner

import ch.ricardo.checkout.CheckoutRegularArgs
import ch.ricardo.ui.home.HomeFragment
import events.EventPublisher
import preferences.PreferencesProvider
import selection.OptionSelection
import androidx.navigation.fragment.NavHostFragment

class SubmitOfferNavigationLambda(
    private val captured: Any,
    private val caseIndex: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> {
                val navController = captured as androidx.navigation.NavController
                // The route must equal the one registered in SubmitOfferNavLambda case 0, or
                // navigation cannot find the destination.
                navController.navigate("submit-price-offer-success")
                Unit
            }
            1 -> {
                val homeFragment = captured as HomeFragment
                NavHostFragment.findNavController(homeFragment)
            }
            2 -> {
                val context = captured as PreferencesProvider
                val builder = o7.b_2.b_3(context.appContext)
                val keyScheme = o7.b_2.c_2.AES256_GCM
                when (keyScheme) {
                    o7.b_2.c_2.AES256_GCM -> {
                        // The scheme may only be set while builder.b is null. The value from
                        // builder.a() is this case's result, which SubmitOfferActionLambda case 5
                        // casts to o7.b_2.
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
                // The event passed is whatever currentEvent() returns at the moment of this call.
                httpClient.dispatcher.dispatch(httpClient.currentEvent())
                Unit
            }
            else -> {
                val subscriptionManager = captured as OptionSelection.Model
                // Examples: a single-select model with two selected values gives true, with one
                // value gives false, and any multi-select model gives true.
                subscriptionManager.isMultiSelect || subscriptionManager.selectedValues.size > 1
            }
        }
    }
}
