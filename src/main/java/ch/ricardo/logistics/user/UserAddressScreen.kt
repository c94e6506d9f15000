/*
 * Provides defaultStore before rendering UserAddressContent, so defaultStore.current in
 * composables below resolves against this fragment's scope, as both view model factories expect.
 */
package ch.ricardo.logistics.user

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.navigation.NavHostController
import app.common2.KoinScopeProvider
import app.common2.DefaultStores.defaultStore

// Exposes the fragment's Koin scope to the composables below it
@Composable
fun UserAddressScreen(
    fragment: UserAddressFragment,
    navController: NavHostController
) {
    CompositionLocalProvider(
        defaultStore provides KoinScopeProvider(fragment.scope),
    ) {
        UserAddressContent(
            fragment = fragment,
            navController = navController
        )
    }
}
