/*
 * Stores every argument of a titled chip row and calls TitledChipsRow with them when invoked with
 * a Composer.
 */
package app.ui.chips

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import d3.b_2

internal class ChipGroupContent(
    private val title: String,
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val chips: List<ChipItem>,
    private val multiSelect: Boolean,
    private val count: Int?,
    private val onChipClick: ((Int, ChipItem) -> Unit)?,
    private val changedFlags: Int,
    private val defaultFlags: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changed: Int) {
        // changedFlags gets its lowest bit set before passing through b_2.e, and the result is
        // forwarded as the flags. defaultFlags is forwarded unchanged.
        val flags = b_2.e(changedFlags or 1)
        TitledChipsRow(
            title,
            modifier,
            enabled,
            chips,
            multiSelect,
            count,
            onChipClick,
            composer,
            flags,
            defaultFlags
        )
    }
}
