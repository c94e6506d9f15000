package ch.ricardo.lanberel.base

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import app.listing2.KoinScopeProvider
import app.listing2.LocalKoinScopeProvider

/**
 * Supplies the activity's Koin scope to everything under LanbeRelRoot. (The language is the one that wrapped
 * the base context in attachBaseContext, so composables and resources share one language.)
 */
@Composable
fun LanbeRelProviders(
    activity: LanbeRelActivity,
) {
    CompositionLocalProvider(
        LocalKoinScopeProvider provides KoinScopeProvider(activity.scope),
    ) {
        LanbeRelRoot(activity)
    }
}
