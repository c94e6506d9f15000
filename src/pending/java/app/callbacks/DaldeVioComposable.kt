/*
 * Renders the checkout screen under the sold title. The back and empty-state handlers come from
 * the fragment, and the scaffold view is the content.
 */
package app.callbacks

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import ch.ricardo.myricardo.daldevio.ui.DaldeVioFragment
import com.qxl.Client.R
import screen.CheckoutScreen
import androidx.navigation.NavController as u_2

internal class DaldeVioComposable(
    private val sellerName: String?,
    private val fragment: DaldeVioFragment,
    private val navigation: u_2
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // A null sellerName goes to the scaffold as is, but reaches CheckoutScreen as an empty
        // string; loading is passed as true on every call.
        CheckoutScreen(
            title = R.string.Orders_SoldTitle,
            onNavigateBack = fragment::onNavigateBackClicked,
            onEmptyStateAction = fragment::onMyProductsButtonClicked,
            content = {
                DaldeVioScaffoldView(
                    navigation = navigation,
                    sellerName = sellerName
                )
            },
            sellerName = sellerName ?: "",
            loading = true
        )
    }
}
