/*
 * Wraps one call of AttributeItem for a numeric attribute as a function object that takes a
 * Composer and flags, and it keeps every argument that call needs in its fields. On invoke it
 * passes these fields through unchanged, together with the stored changed flags after
 * updateChangedFlags has processed them with their lowest bit set.
 */
package attribute.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class AttributeScreenWrapper(
    private val modifier: Modifier,
    private val attribute: AttributeItem2.NumericAttribute,
    private val mask: Int,
    private val onValueChange: (String, String) -> Unit,
    private val header: @Composable () -> Unit,
    private val footer: @Composable () -> Unit,
    private val changed: Int,
) : (Composer?, Int) -> Unit {
    override fun invoke(
        composer: Composer?,
        changedFlags: Int,
    ) {
        AttributeItem(
            modifier,
            attribute,
            mask,
            onValueChange,
            header,
            footer,
            composer,
            updateChangedFlags(changed or 1),
        )
    }
}
