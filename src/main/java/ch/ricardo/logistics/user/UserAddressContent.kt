/*
 * Hosts the user address navigation: a full-size NavHost starting at the "address" route, with
 * destinations from userAddressGraph, which gets the same controller and the owning fragment.
 */
package ch.ricardo.logistics.user

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import user.address.userAddressGraph

@Composable
fun UserAddressContent(
    fragment: UserAddressFragment,
    navController: NavHostController,
) {
    NavHost(
        navController, "address", Modifier.fillMaxSize(),
    ) {
        userAddressGraph(
            navController = navController,
            fragment = fragment,
        )
    }
}
