/*
 * A restart callable that calls status.translateButton again with the captured arguments. It
 * ignores the flags it receives and instead passes the captured changed value, with its lowest bit
 * set, through updateChangedFlags, along with the unchanged default flags.
 */
package app.ui.statuslambdas

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import r1.v1_2

class StatusContentRecomposer(
    private val status: TranslationState,
    private val modifier: Modifier,
    private val colors: v1_2,
    private val onClick: () -> Unit,
    private val changed: Int,
    private val defaultFlags: Int
) : (Composer, Int) -> Unit {
      override fun invoke(composer: Composer, flags: Int) {
            status.translateButton(modifier, colors, onClick, composer, updateChangedFlags(changed or 1), defaultFlags)
      }
}
