/*
 * Second layer of the fragment's composition. It provides the fragment's Koin scope, wrapped in a
 * KoinScopeProvider, through a composition local, and renders FragmentContentLambda kind 0 inside
 * that provider.
 */
package app.callbacks

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import app.common2.KoinScopeProvider
import app.common2.DefaultStores.defaultStore as LocalKoinScope
import ch.ricardo.myricardo.daldevio.ui.DaldeVioFragment
import androidx.compose.runtime.internal.composableLambda

class DaldeVioScopeLambda(
    @JvmField val fragment: DaldeVioFragment,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        // Skip the group when nothing changed and the composer allows skipping
        if (((p2 as Number).toInt() and 0xb) == 2 && composer.i()) {
            composer.D()
        } else {
            // The provided value is rebuilt from fragment.scope on each invocation that is not
            // skipped, so the content always sees the fragment's current scope.
            CompositionLocalProvider(
                LocalKoinScope.b(KoinScopeProvider(fragment.scope)),
                composableLambda(composer, 341384577, true, FragmentContentLambda(fragment, 0)),
                composer,
                56
            )
        }
        return Unit
    }
}
