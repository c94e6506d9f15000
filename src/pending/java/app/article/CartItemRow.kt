/*
 * Draws one row of a lazy list of delivery options, looked up by the index the list passes in.
 * Each row shows either the cost or a free label. The option's address type decides the layout. A
 * field attribute definition address gets the labeled section with an edit action, verification
 * status and default flag. A plain field address gets the simpler labeled section. A small-padded
 * placeholder box always follows as a gap.
 */
package app.article

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.AppTheme
import com.qxl.Client.R
import money2.Currency as Money
import app.ui2.PlaceholderBox

class CartItemRow(
    private val items: List<DeliveryOption2>,
    private val onSelect: (DeliveryOption2) -> Unit,
    private val onEdit: () -> Unit
) : @Composable LazyItemScope.(Int) -> Unit {

    @Composable
    override fun invoke(
        scope: LazyItemScope,
        item: Int
    ) {
        // The index must be within the bounds of items, or get throws.
        val option = items.get(item)
        // Only a cost strictly above zero is formatted. A cost of 0, or a negative cost, shows the
        // Common_Free string instead.
        val costText = if (option.cost.compareTo(Money.ZERO) > 0) option.cost.toFormattedString()
        else stringResource(R.string.Common_Free)

        when (val address = option.address) {
            is AccountViewModel.FieldAttributeDefinition -> {
                LabeledSectionWithAction(
                    Modifier.clickable { onSelect(option) },
                    stringResource(option.title),
                    stringResource(option.subtitle),
                    address,
                    costText,
                    option.isSelected,
                    option is DeliveryOption2.Default,
                    onEdit,
                    option.status,
                    option.iconRes
                )
            }

            is AccountViewModel.Field -> {
                LabeledSection(
                    Modifier.clickable { onSelect(option) },
                    stringResource(option.title),
                    address,
                    costText,
                    option.isSelected,
                    option.iconRes
                )
            }
        }

        PlaceholderBox(modifier = Modifier.padding(top = AppTheme.dimensions.spacings.small))

    }
}
