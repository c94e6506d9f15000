package app.callbacks

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import boost2.MoshiBuilderProvider
import ch.ricardo.myricardo.daldevio.ui.DaldeVioFragment
import common.navigation.NavControllerCallback

@Composable
internal fun DaldeVioScreenComposable(
    fragment: DaldeVioFragment,
    navController: androidx.navigation.NavController
) {
    // remember(fragment) keeps both handlers across recompositions and recreates them only when
    // fragment changes; the others are rebuilt each time.
    SoldOrdersScreen(
        remember(fragment) { NavigationActionHandler(fragment, 0) },
        PagerActionHandler(navController, 0),
        NavControllerCallback(navController, 1),
        MoshiBuilderProvider(navController, 1),
        StateMapper(navController),
        remember(fragment) { NavigationAction(fragment, 0) }
    )
}
