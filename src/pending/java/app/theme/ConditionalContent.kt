package app.theme

import l2.l_2
import t2.b_2

/**
 * Повторно викликає [ProvideTheme] під час перекомпонування.
 */
class ConditionalContent(
    val enabled: Boolean,
    val content: Function2<*, *, *>,
    val changed: Int,
) : (l_2, Int) -> Unit {

    override fun invoke(composer: l_2, ignored: Int) {
        // Sets the low bit of changed; content must be a b_2, or the cast throws.
        val flags = d3.b_2.e(changed or 1)
        ProvideTheme(enabled, content as b_2, composer, flags)
    }
}
