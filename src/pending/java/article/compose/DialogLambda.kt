package article.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.res.stringResource
import app.bidding.BidDialogWindowLambda
import ch.ricardo.ui.product.bid.BidDialog
import designsystem.NavigationIcons
import app.ui2.TopBarComponents
import app.theme.AppTheme
import app.theme.ProvideTheme

/**
 * Slot content chosen by kind. 0 draws the payment screen top bar. Any other kind draws the themed
 * bid dialog window and needs a BidDialog receiver.
 */
class DialogLambda(
    private val receiver: Any,
    private val kind: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                if ((changed and 0b1011) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val state = receiver as PaymentScreenState

                    // The close icon calls ActionLambda kind 0, which invokes the state's
                    // closeFeature.
                    TopBarComponents.TopBar(
                        null, stringResource(state.title, composer, 0), NavigationIcons.CLOSE,
                        0f, null, ActionLambda(
                            state, 0
                        ), composer, 384, 25
                    )
                }
            }

            else -> {
                if ((changed and 0b1011) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ProvideTheme(false, composableLambda(composer, -1805850978, true, BidDialogWindowLambda(
                            receiver as BidDialog
                        )), composer, 48)
                }
            }
        }
    }
}
