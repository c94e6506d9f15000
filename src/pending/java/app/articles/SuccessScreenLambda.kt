/*
 * Wraps SuccessScreen as a two-argument function whose first argument must be a Composer. It
 * passes the stored enabled flag, top-bar action, button action and onClose, with the lowest bit
 * of flags set.
 */
package app.articles

import androidx.compose.runtime.Composer
import buttons.ButtonAction
import form.StepScope
import topbar.TopBarAction

class SuccessScreenLambda(
    val screenScope: StepScope,
    val enabled: Boolean,
    val state: TopBarAction?,
    val cta: ButtonAction?,
    val onClose: Function1<String, Unit>,
    val flags: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        p2 as Int
        app.articles.SuccessScreen(enabled, state, cta, onClose, composer, d3.b_2.e(flags or 1))
        return Unit
    }
}
