/*
 * Keeps the arguments of a ProvideTheme call and repeats that call with them each time it is
 * invoked with a Composer.
 */
package app.theme

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda as b_2

/**
 * Повторно викликає [ProvideTheme] під час перекомпонування.
 */
class ConditionalContent(
    val enabled: Boolean,
    val content: Function2<*, *, *>,
    val changed: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, ignored: Int) {
        // The incoming int is ignored, and the stored changed, with its lowest bit set, goes
        // through d3.b_2.e.
        val flags = d3.b_2.e(changed or 1)
        ProvideTheme(enabled, content as b_2, composer, flags)
    }
}
