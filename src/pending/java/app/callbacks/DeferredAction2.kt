/*
 * Another id-dispatched zero-argument action: each id casts target to one type, then navigates up,
 * sets a state, invokes a callback or builds Koin parameters. Branches that only act return Unit,
 * and parameter branches return the ParametersHolder.
 */
package app.callbacks

import androidx.compose.runtime.MutableState
import androidx.navigation.fragment.findNavController
import address2.AddressField
import app.camera.ai.AiPage
import ch.ricardo.lanberel.base.LanbeRelActivity
import ch.ricardo.myricardo.selvifen.SelviFenFragment
import ch.ricardo.myricardo.daldevio.ui.DaldeVioFragment
import ch.ricardo.ui.account.settings.SettingsFragment
import ch.ricardo.ui.filters.option.multi.MultiSelectOptionFragment
import org.koin.core.parameter.parametersOf

class DeferredAction2(val target: Any, val id: Int): () -> Any {
    override fun invoke(): Any =
        when (id){
            0 -> {
                (target as DaldeVioFragment).findNavController().navigateUp()
                Unit
            }
            1 -> parametersOf((target as SettingsFragment).requireActivity())
            2 -> {
                (target as MutableState<AiPage>).value = AiPage.Second
                Unit
            }
            3 -> parametersOf((target as LanbeRelActivity).lazyCallback.value)
            // Logs to stdout, then passes the callback the ordinal of ZIP_CODE, which is its
            // position in AddressField, not the enum constant.
            4 -> {
                println("navigate call -> zipCode")
                (target as (Int) -> Unit).invoke(AddressField.ZIP_CODE.ordinal)
            }
            5 -> {
                (target as SelviFenFragment).findNavController().navigateUp()
                Unit
            }
            else -> parametersOf((target as MultiSelectOptionFragment).navArgsDelegate.value.option)
        }
}
