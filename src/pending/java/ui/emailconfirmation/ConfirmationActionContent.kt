/*
 * Recomposition entry that calls one of two composables with the stored key, callback and flags.
 * Kind 0 calls ConfirmationContent and any other kind calls deleteSearchButton.
 */
package ui.emailconfirmation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import savedsearches.deleteSearchButton

class ConfirmationActionContent(
    val key: String,
    val onAction: Function1<Any?, Unit>,
    val flags: Int,
    val kind: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {

        when (kind) {
            0 -> {
                // The changed value passed in is ignored; the stored flags, with the lowest bit
                // set, go through updateChangedFlags instead.
                ConfirmationContent(key, onAction, composer, updateChangedFlags(flags or 0x00000001))
            }
            else -> deleteSearchButton(key, onAction, composer, updateChangedFlags(flags or 0x00000001))
        }
    }
}
