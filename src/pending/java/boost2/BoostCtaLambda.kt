/*
 * Transforms an input according to an integer kind. Kind 0 rebuilds a bottom bar state from boost
 * content and the view model. Any other kind opens payment on a fragment for an order id.
 */
package boost2

import app.bottombar.BottomBarState
import ch.ricardo.myricardo.selvifen.SelviFenFragment
import com.qxl.Client.R

class BoostCtaLambda(
    private val kind: Int,
    private val content: Any,
    private val viewModel: Any,
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                val content = this.content as BoostContent
                val viewModel = this.viewModel as BoostViewModel
                // A null input state yields null rather than a new state.
                return (input as BottomBarState?)?.let { state ->
                    state.copy(
                        buttonTextRes = if (content.label != null) {
                            R.string.LanbeRel_Boost_Cta_WithBoost
                        } else {
                            R.string.LanbeRel_Boost_Cta_NoBoost
                        },
                        enabled = content.boosts != null || content.label == null,
                        onActionClick = viewModel::next,
                    )
                }
            }
            else -> {
                val fragment = content as SelviFenFragment
                val orderId = viewModel as String
                fragment.openPayment(orderId)
                // Returns Unit so this branch fits the Any? result.
                return Unit
            }
        }
    }
}
