/*
 * Wraps the args-dispatched checkout screen in a Material Surface, which supplies the theme's
 * background and content colors to everything beneath it.
 */
package ch.ricardo.checkout

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

@Composable
fun CheckoutScaffoldContent(
    args: CheckoutArgs,
    activity: CheckoutActivity,
    navController: NavHostController
) {
    Surface {
        CheckoutArgsContent(
            args = args,
            activity = activity,
            navController = navController,
        )
    }
}
