package user.address2

import ch.ricardo.logistics.user.UserAddressFragment
import ch.ricardo.ui.account.AccountFragment
import com.qxl.Client.R
import lanberel.fee.FeeType
import price.PriceViewModel
import z6.c_2

/**
 * owner must match kind: 0 needs UserAddressFragment, 1 PriceViewModel, any other AccountFragment.
 */
class TaggedLambda0(val owner: Any?, val kind: Int) : kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                c_2.a(owner as UserAddressFragment).v()
            }
            1 -> {
                // Only kind 1 returns a value, the fixed-price fee text; the other kinds return
                // Unit.
                return (owner as PriceViewModel).buildFeeText(owner.fixedPriceInput, owner.fixedFeeState.value, FeeType.Fixed)
            }
            else -> {
                c_2.a(owner as AccountFragment).s(w6.a_2(R.id.showUserAddress))
            }
        }
        return Unit
    }
}
