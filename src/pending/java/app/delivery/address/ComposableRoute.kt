package app.delivery.address

import address2.AddressFormStore
import address2.AddressScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.ui.language.LanguageActionHandler
import route.ComposableNavigationRoute

/**
 * A composable route that handles address-based navigation.
 * Displays [AddressScreen] with the specified content and configuration.
 *
 * @param content Lambda that provides state management via [AddressFormStore]
 * @param titleRes Resource ID for the screen title
 * @param onBack Navigation action for back button
 */
class ComposableRoute(
    private val content: @Composable () -> AddressFormStore,
    private val titleRes: Int,
    private val imageVector: Int?,
    private val onBack: () -> Unit,
    private val navigator: NavHostController,
) : ComposableNavigationRoute {
    /**
     * Renders the [AddressScreen] composable with the configured parameters.
     */
    @Composable
    override fun AnimatedContentScope.ShowPreview(
        backStackEntry: NavBackStackEntry,
    ) {
        // The store comes from the content lambda each time this composes. Any keeping of state
        // across recompositions is left to that lambda.
        val store = content()

        // A new handler with the fixed argument 1 is built on every composition. It serves the
        // screen's action binding, while the back button goes to onBack.
        val languageRouter = LanguageActionHandler(navigator, 1)

        AddressScreen(
            form = store,
            title = titleRes,
            imageVector = imageVector,
            navigateAction = onBack,
            onActionBinding = languageRouter,
        )
    }
}
