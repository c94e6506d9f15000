/*
 * Dispatches one of eight zero-argument actions chosen by kind, casting the untyped target to the
 * type that action needs. A target of the wrong type for its kind throws ClassCastException.
 */
package app.banner

import androidx.navigation.NavHostController
import androidx.navigation.fragment.findNavController
import app.lanberel.ui.ModuleSetupDispatcher
import app.passwordreset.PasswordResetInfoDialog
import ch.ricardo.myricardo.daldevio.ui.DaldeVioFragment
import ch.ricardo.ui.MainActivity
import ch.ricardo.ui.product.ProductViewModel
import ch.ricardo.ui.searchResult.SearchResultViewModel
import qna.presentation.QnAViewModel

class ActionFunction0(
    val target: Any?,
    val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        // Kind 0 yields the minimum price as Money and throws if the args carry no minimum price.
        0 -> ((target as SubmitOfferViewModel).args.minPrice
            ?: throw IllegalArgumentException("null articlePrice on submit offer screen")).money

        1 -> {
            (target as DaldeVioFragment).findNavController().v()
            Unit
        }

        2 -> (target as PasswordResetInfoDialog).dismiss()

        // Kinds 0 and 3 return a value, while kinds 1, 4, 5, 6 and the fallback return Unit.
        3 -> (target as SearchResultViewModel).remoteConfigManager.config()

        4 -> {
            (target as ProductViewModel).productAnalytics.track()
            Unit
        }

        5 -> {
            (target as NavHostController).v()
            Unit
        }

        6 -> {
            (target as QnAViewModel).run {
                observe(stateFlow, ModuleSetupDispatcher(8))
            }
            Unit
        }

        else -> {
            // Any kind outside 0 to 6 lands here and needs a MainActivity target.
            val activity = target as MainActivity
            activity.consentManager.value.showBanner(activity)
            Unit
        }
    }
}
