/*
 * Makes the activity's Koin scope the default store for this composition, so stores resolved
 * beneath it come from a scope that ends with the activity.
 */
package ch.ricardo.checkout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.navigation.NavHostController
import app.common2.KoinScopeProvider
import app.common2.DefaultStores

@Composable
fun CheckoutProviderContent(
    activity: CheckoutActivity,
    args: CheckoutArgs,
    navController: NavHostController,
) {
    CompositionLocalProvider(DefaultStores.defaultStore provides KoinScopeProvider(activity.scope)) {
        CheckoutScaffoldContent(args = args, activity = activity, navController = navController)
    }
}
