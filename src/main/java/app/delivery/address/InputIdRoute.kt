package app.delivery.address

import address2.AddressField
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import autocomplete.AutoCompleteScreen
import autocomplete.AutoCompleteViewModel
import route.ComposableNavigationRoute

/**
 * A composable route that handles auto-completion input by ID.
 * Retrieves the [AddressField] from navigation arguments and displays
 * an [AutoCompleteScreen] with the provided view model.
 *
 * @param content Lambda that provides an [AutoCompleteViewModel] for the given [AddressField]
 * @param navigator Navigator for handling navigation actions
 */
class InputIdRoute(
    private val content: @Composable (AddressField) -> AutoCompleteViewModel<*>,
    private val navigator: NavHostController,
) : ComposableNavigationRoute {
    /**
     * Renders the [AutoCompleteScreen] composable with the [AddressField] from navigation arguments.
     */
    @Composable
    override fun AnimatedContentScope.ShowPreview(
        backStackEntry: NavBackStackEntry,
    ) {
        // The fallback -1 applies only when arguments is null. Bundle.getInt returns 0 for a
        // missing key, so a missing "inputId" selects the first entry.
        val fieldId =
            backStackEntry.arguments?.getInt("inputId")
                ?: -1

        // The id is an ordinal into AddressField.entries, so the enum's declaration order must
        // match the ids put into the route. Any id outside 0 until entries.size, including -1,
        // throws IndexOutOfBoundsException.
        val field = AddressField.entries[fieldId]

        val viewModel = content(field)

        AutoCompleteScreen(
            viewModel = viewModel,
            inputType = field,
            onBack = NavigateAction(navigator, 1),
        )
    }
}
