/*
 * Composable chosen by kind: 0 shows the status top bar, and any other kind wraps
 * ProductComposeLambda in AppTheme.ProvideTheme.
 */
package status

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ch.ricardo.ui.product.ProductFragment
import com.qxl.Client.R
import app.ui2.TopBar
import ui.product.events.ProductComposeLambda
import app.theme.AppTheme

class ComposableWrapper(val data: Any, val kind: Int) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        when (kind) {
            // Here data must be a no-argument function, which becomes the back action; anything
            // else fails the cast.
            0 -> TopBar(
                title = stringResource(R.string.Orders_Common_Status),
                onNavigateBack = ActionWrapper(0, data as () -> Unit),
            )
            else -> AppTheme.ProvideTheme(false, ProductComposeLambda(data as ProductFragment, 0))
        }
    }
}
