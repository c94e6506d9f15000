package route

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/** A destination's content in a Compose navigation graph (written from ComposableRoute's and InputIdRoute's overrides). */
interface ComposableNavigationRoute {
    @Composable
    fun AnimatedContentScope.ShowPreview(backStackEntry: NavBackStackEntry)
}
