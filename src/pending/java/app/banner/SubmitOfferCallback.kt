/*
 * Offers a second set of no-argument actions, picked by caseIndex, with captured cast to the type
 * each case needs. Cases 0 and 2 do the same as cases 0 and 2 of SubmitOfferActionLambda. The
 * remaining cases read a listing's item count, run a captured function, open the
 * "ricardo_android_preferences" shared preferences, or test an option model. Every other caseIndex
 * reaches the option-model test.
 */
package app.banner

import ch.ricardo.ui.product.makeOffer.submitOffer.SubmitOfferFragment
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import listing.ListingViewState
import preferences.PreferencesProvider
import selection.OptionSelection
import androidx.navigation.fragment.NavHostFragment

class SubmitOfferCallback(
    private val captured: Any,
    private val caseIndex: Int
) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> {
                val activity = captured as SubmitOfferFragment
                NavHostFragment.findNavController(activity).v()
                Unit
            }
            1 -> {
                val viewState = captured as State<ListingViewState>
                viewState.value.items.size
            }
            2 -> {
                val isAuthorized = captured as MutableState<Boolean?>
                isAuthorized.value = null
                Unit
            }
            3 -> {
                // The function's own result is dropped, so this case always returns Unit.
                val validator = captured as () -> Any?
                validator.invoke()
                Unit
            }
            4 -> {
                val context = captured as PreferencesProvider
                context.appContext.getSharedPreferences("ricardo_android_preferences", 0)
            }
            else -> {
                val subscriptionManager = captured as OptionSelection.Model;
                // Examples: three options with selectedOption null give true, one selected gives
                // false, and an empty options list gives false.
                !subscriptionManager.options.isEmpty() && subscriptionManager.selectedOption == null
            }
        }
    }
}
