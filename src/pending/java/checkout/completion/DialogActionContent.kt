package checkout.completion

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ui.product.events.ProductStateRenderer
import app.theme.AppThemeProvider
import app.ui2.ButtonIconContent
import app.ui2.NavigationIcon
import ch.ricardo.ui.product.ProductFragment
import com.qxl.Client.R

// Shared content: variant 0 is the TorvoTor top bar (target is the close action),
// any other variant renders the product screen (target is the ProductFragment).
class DialogActionContent(

    private val target: Any,

    private val variant: Int

) {
    /**
     * The casts are unchecked. Variant 0 requires target to be a () -> Unit, and any other variant
     * requires a ProductFragment. A mismatch throws ClassCastException during composition.
     */
    @Suppress("UNCHECKED_CAST")
    val view: @Composable () -> Unit = {
        when (variant) {
            0 -> NavigationIcon(
                title = stringResource(R.string.TorvoTor),
                icon = ButtonIconContent.CLOSE,
                onClick = target as () -> Unit
            )
            else -> AppThemeProvider {
                (target as ProductFragment).ProductStateRenderer()
            }
        }
    }
}
