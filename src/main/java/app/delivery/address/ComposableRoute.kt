package app.delivery.address

import address2.AddressFormStore
import address2.ShowAddressScreen
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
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

        // The store's finish (the address saved) goes back; a field's action opens its completions.
        val finished = store.uiState.collectAsState().value.finished
        LaunchedEffect(finished) { finished?.consume()?.let { onBack() } }

        ShowAddressScreen(
            addressViewModel = store,
            titleRes = titleRes,
            index = imageVector,
            onSubmit = store::start,
            onChange = { field -> navigator.navigate("address/${field.ordinal}") },
        )
    }
}
