package app.callbacks

import app.theme.AppTheme
import ch.ricardo.myricardo.daldevio.ui.DaldeVioFragment
import app.theme.ProvideTheme

/**
 * This is the outermost layer: the app theme, then DaldeVioScopeLambda, which in turn renders
 * FragmentContentLambda kind 0.
 */
class DaldeVioContentLambda(
    @JvmField val fragment: DaldeVioFragment,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as l2.l_2
        // Skip the group when nothing changed and the composer allows skipping
        if (((p2 as Number).toInt() and 0xb) == 2 && composer.i()) {
            composer.D()
        } else {
            ProvideTheme(
                false,
                t2.d_2.b(
                    composer,
                    -1888814527,
                    DaldeVioScopeLambda(fragment),
                ),
                composer,
                48,
            )
        }
        return Unit
    }
}
