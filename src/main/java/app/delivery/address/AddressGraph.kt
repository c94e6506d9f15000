package app.delivery.address

import address2.AddressField
import address2.AddressFormStore
import androidx.compose.runtime.Composable
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import autocomplete.AutoCompleteViewModel

/**
 * The address form's graph (written from userAddressGraph's call): the form at "address", and the completions of
 * one field at "address/{inputId}" (the field's ordinal), which the form opens for the street, the zip code and the city.
 */
fun NavGraphBuilder.addressGraph(
    titleRes: Int,
    subtitleRes: Int?,
    navController: NavHostController,
    onBack: () -> Unit,
    formStore: @Composable () -> AddressFormStore,
    autoComplete: @Composable (AddressField) -> AutoCompleteViewModel<*>,
) {
    val form = ComposableRoute(formStore, titleRes, subtitleRes, onBack, navController)
    composable("address") { with(form) { ShowPreview(it) } }
    val input = InputIdRoute(autoComplete, navController)
    composable("address/{inputId}", arguments = listOf(navArgument("inputId") { type = NavType.IntType })) {
        with(input) { ShowPreview(it) }
    }
}
