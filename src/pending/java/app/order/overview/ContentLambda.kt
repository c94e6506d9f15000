/*
 * Replays an InfoRow call as a function of a Composer, passing its stored arguments through
 * unchanged.
 */
package app.order.overview

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags

class ContentLambda(
    val flags: Int,
    val changedBits: Int,
    content: ComposableLambda,
    val changed: Int,
) : Function2<Composer, Int, Unit> {
    val content: Function2<Composer, Int, Any?> = content

    override fun invoke(p1: Composer, p2: Int) {
        // The cast holds because the constructor only accepts a ComposableLambda; the incoming p2
        // is ignored.
        InfoRow(flags, changedBits, content as ComposableLambda, p1, updateChangedFlags(changed or 1))
    }
}
