package ch.ricardo.checkout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.navigation.NavHostController
import app.common2.KoinScopeProvider
import common.LocalStore

@Composable
fun CheckoutProviderContent(
    activity: CheckoutActivity,
    args: CheckoutArgs,
    navController: NavHostController,
) {
    // Screens read dependencies from the activity's Koin scope, so they live and end with this
    // activity.
    CompositionLocalProvider(LocalStore provides KoinScopeProvider(activity.scope)) {
        CheckoutScaffoldContent(args = args, activity = activity, navController = navController)
    }
}
