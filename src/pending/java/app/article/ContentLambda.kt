/*
 * Reruns one of two composables with captured arguments, choosing by kind, and sets the lowest bit
 * of the saved change flags before calling.
 */
package app.article

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.trade.ui.TradeState
import app.trade.ui.TradeStateView

/** Restart lambda shared by the article screen (kind 0) and the trade state view (other kinds). */
class ContentLambda2(
    val subject: Any?,
    val extra: Any?,
    val callback: Function<*>?,
    val changed: Int,
    val kind: Int
) : Function2<Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, force: Int) {
        // Arguments are cast to the types the chosen branch expects. For example, a kind of 0 with
        // a TradeState subject fails the String cast with a ClassCastException.
        when (kind) {
            0 -> {
                val articleId = subject as String
                val flags = updateChangedFlags(changed or 1)
                ArticleScreen(articleId, extra as Function0<Unit>?, callback as Function0<Unit>?, composer, flags)
            }
            else -> {
                val state = subject as TradeState
                val flags = updateChangedFlags(changed or 1)
                TradeStateView(state, extra as Modifier?, callback as Function1<Any?, Unit>?, composer, flags)
            }
        }
    }
}
