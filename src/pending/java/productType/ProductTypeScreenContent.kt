/*
 * Bundles the arguments of the product type screen into one value, and calling the instance
 * renders the screen.
 */
package productType

import androidx.compose.runtime.Composable
import app.listing4.ListingScreenScope
import app.bottombar.BottomBarState
import app.navigation3.TopBarState

class ProductTypeScreenContent(
    val state: ListingScreenScope,
    val isEnabled: Boolean,
    val onRetry: () -> Unit,
    val tracker: TopBarState,
    val navigator: BottomBarState,
    val onBack: () -> Unit,
) {

    @Composable
    operator fun invoke() {
        // tracker is passed to the screen as analytics, and the other values keep their names.
        productType.ProductTypeScreen(
            isEnabled = isEnabled,
            onRetry = onRetry,
            analytics = tracker,
            navigator = navigator,
            onBack = onBack,
        )
    }
}
