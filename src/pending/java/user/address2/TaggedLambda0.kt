/*
 * Function0 that picks its action by kind and casts owner to the type that kind expects. Kind 0
 * uses the UserAddressFragment's NavController, kind 1 returns PriceViewModel.buildFeeText for the
 * fixed price input and fee state, and any other kind navigates an AccountFragment to
 * showUserAddress.
 */
package user.address2

import ch.ricardo.logistics.user.UserAddressFragment
import ch.ricardo.ui.account.AccountFragment
import com.qxl.Client.R
import lanberel.fee.FeeType
import price.PriceViewModel
import androidx.navigation.fragment.NavHostFragment

class TaggedLambda0(val owner: Any?, val kind: Int) : kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                NavHostFragment.findNavController(owner as UserAddressFragment).v()
            }
            1 -> {
                return (owner as PriceViewModel).buildFeeText(owner.fixedPriceInput, owner.fixedFeeState.value, FeeType.Fixed)
            }
            else -> {
                NavHostFragment.findNavController(owner as AccountFragment).navigate(androidx.navigation.ActionOnlyNavDirections(R.id.showUserAddress))
            }
        }
        return Unit
    }
}
