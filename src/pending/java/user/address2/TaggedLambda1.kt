/*
 * Function1 that dispatches on kind, casting first and second to what each kind expects. Kind 0
 * treats its argument as a NavGraphBuilder and passes it to a0_2.e, along with the captured
 * NavController, the address verify title and subtitle, a kind-0 TaggedLambda0 over the
 * UserAddressFragment, and two factories. Any other kind treats its argument as a Throwable and
 * reports it through SavedSearchesViewModel.
 */
package user.address2

import androidx.work.a0_2
import app.errors2.UnknownException
import app.savedsearches.SavedSearchesViewModel
import ch.ricardo.logistics.user.ParameterizedViewModelFactory
import ch.ricardo.logistics.user.UserAddressFragment
import ch.ricardo.logistics.user.UserAddressViewModelFactory
import com.qxl.Client.R
import androidx.navigation.NavGraphBuilder as t_2
import androidx.navigation.NavController as u_2

class TaggedLambda1(val kind: Int, val first: Any?, val second: Any?) : kotlin.jvm.functions.Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                a0_2.e(
                    p1 as t_2,
                    null,
                    null,
                    R.string.UserAddress_Verify_Title,
                    R.string.UserAddress_Verify_Subtitle,
                    first as u_2,
                    TaggedLambda0(second as UserAddressFragment, 0),
                    UserAddressViewModelFactory,
                    ParameterizedViewModelFactory,
                    3
                )

            }
            else -> {
                // UnknownException gets a fixed string resource, and any other Throwable goes to
                // handleException2. After either path, second is removed from pendingArticles.
                when (val t = p1 as Throwable) {
                    is UnknownException -> {
                        (first as SavedSearchesViewModel).showStringResource(R.string.Search_Remove_WithError)
                    }
                    else -> (first as SavedSearchesViewModel).handleException2(t)
                }
                (first as SavedSearchesViewModel).pendingArticles.remove(second as String)
            }
        }
        return Unit
    }
}
