/*
 * Recompose callback that calls the fragment's overlay again with the stored changed flags, bit 0
 * set; the changedFlags argument is ignored.
 */
package app.singleselect

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import ch.ricardo.ui.filters.option.single.SingleSelectOptionFragment

internal class SingleSelectOptionScreenLambda(
        private val fragment: SingleSelectOptionFragment,
        private val changed: Int
    ) : (Composer, Int) -> Unit {
        override fun invoke(composer: Composer, changedFlags: Int) {
            fragment.overlay(updateChangedFlags(changed or 1), composer)
        }
    }
