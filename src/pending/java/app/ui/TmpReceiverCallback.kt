/*
 * Calls Content on the stored ComposableScreen with the given Composer, passing changed through e
 * with its lowest bit set.
 */
package app.ui

import androidx.compose.runtime.Composer

internal class TmpReceiverCallback(
    private val receiver: ComposableScreen,
    private val changed: Int,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(composer: Any?, defaults: Any?) {
        val c = composer as Composer
        receiver.Content(d3.b_2.e(changed or 1), c)
    }
}
