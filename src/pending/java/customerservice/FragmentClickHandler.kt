/*
 * Kind 0 passes the customer service fragment to canNavigateUp. Any other kind treats owner as
 * t0_2 and, unless target.i reports isAdded, calls c_2.j with target.i, the host activity and the
 * OT_SDK_FILTER tag.
 */
package customerservice

import android.view.View
import androidx.fragment.app.Fragment
import ch.ricardo.ui.account.customerService.CustomerServiceFragment
import com.lansano.otpublishers.headless.UI.fragment.t0_2
import com.lansano.otpublishers.headless.UI.mobiledatautils.c_2
import app.navigation4.canNavigateUp

class FragmentClickHandler(
    val owner: Fragment,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                canNavigateUp(owner as CustomerServiceFragment)
            }
            else -> {
                val target = owner as t0_2
                if (!target.i.isAdded) {
                    c_2.j(target.i, target.requireActivity(), "OT_SDK_FILTER")
                }
            }
        }
    }
}
