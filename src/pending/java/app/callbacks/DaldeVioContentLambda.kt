package app.callbacks

import androidx.compose.runtime.Composer
import app.theme.AppTheme
import ch.ricardo.myricardo.daldevio.ui.DaldeVioFragment
import app.theme.ProvideTheme
import androidx.compose.runtime.internal.composableLambda

/**
 * This is the outermost layer: the app theme, then DaldeVioScopeLambda, which in turn renders
 * FragmentContentLambda kind 0.
 */
class DaldeVioContentLambda(
    @JvmField val fragment: DaldeVioFragment,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        // Skip the group when nothing changed and the composer allows skipping
        if (((p2 as Number).toInt() and 0xb) == 2 && composer.i()) {
            composer.D()
        } else {
            ProvideTheme(
                false,
                composableLambda(composer, -1888814527, true, DaldeVioScopeLambda(fragment)),
                composer,
                48,
            )
        }
        return Unit
    }
}
