/*
 * Renders one delivery option row of the sheet, chosen by index from items. A clickable row holds
 * the option icon, a spacer, and a column with a ToggleRow showing the title, price text and
 * selection. Pickup options add an address line below it. A spacer and a Placeholder follow each
 * row whose index is below the bound taken from state.deliveryMethods. Clicks go through a
 * remembered ItemClickAction that calls onItemClick with this option.
 */
package app.checkout3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Colors
import androidx.compose.runtime.Applier
import androidx.compose.ui.Modifier
import app.article.DeliveryMethodsState
import app.article.DeliveryOption
import app.article.DeliveryType
import app.compose.CompositeKeyHash
import app.compose.ModifierUpdate
import app.theme.Theme
import app.ui2.Placeholder
import app.ui2.ToggleRow
import androidx.compose.material.Text
import androidx.compose.material.Icon
import androidx.compose.material.Typography
import androidx.compose.material.LocalTypography
import androidx.compose.material.LocalColors
import ca0.t_2
import com.qxl.Client.R
import l2.i_2
import l2.l2_2
import androidx.compose.runtime.Composer
import l2.p3_2
import money2.Currency as Money
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import r3.x_2
import androidx.compose.foundation.lazy.LazyItemScope as b_2
import app.theme.AppTheme

class ShippingOptionItem(
    val items: List<DeliveryOption>,
    val onItemClick: (DeliveryOption) -> Unit,
    val state: DeliveryMethodsState.Content,
) : (b_2, Int, Composer, Int) -> Unit {
    override fun invoke(itemScope: b_2, index: Int, composer: Composer, changed: Int) {
        // itemScope uses bits 0xe and index uses bits 0x70. They are filled with 4 or 2 and with
        // 32 or 16 only when the caller left them zero.
        val changed1 = if ((changed and 0xe) == 0) {
            (if (composer.I(itemScope)) 4 else 2) or changed
        } else {
            changed
        }
        val changed2 = if ((changed and 0x70) == 0) {
            changed1 or (if (composer.d(index)) 32 else 16)
        } else {
            changed1
        }
        // Mask 0x2db also covers a third slot, bits 0x380, which neither step above fills, so
        // skipping needs the caller to have set 128 there. Example: changed = 0x80 with both
        // checks false gives 0x82, then 0x92 = 146, which matches. changed = 0 gives 18, which
        // never skips.
        if ((changed2 and 0x2db) == 146 && composer.i()) {
            composer.D()
            return
        }
        // An index outside items throws IndexOutOfBoundsException.
        val item = items[index]
        composer.v(-1786315586)
        composer.v(496565418)
        // Only a cost above Money.ZERO is shown as a formatted amount. Zero, and any negative
        // cost, shows the Common_Free string instead.
        val costString = if (item.cost.compareTo(Money.ZERO) > 0) {
            item.cost.toFormattedString()
        } else {
            y3.e_2.a(R.string.Common_Free, composer)
        }
        composer.H()
        val modifier = Modifier
        composer.v(496574064)
        // The click action is rebuilt when either composer.I check, on onItemClick or on item, is
        // true, or when nothing is stored yet. The rebuilt ItemClickAction captures the current
        // option.
        val invalid = composer.I(onItemClick) or composer.I(item)
        var remembered = composer.w()
        if (invalid || remembered === Composer.Empty) {
            remembered = ItemClickAction(onItemClick, item)
            composer.p(remembered)
        }
        val clickAction = remembered as () -> Unit
        composer.H()
        // The whole row, icon and texts together, is the click target.
        val clickableModifier = modifier.clickable(onClick = clickAction)
        val verticalAlignment = androidx.compose.ui.Alignment.Top

        // Row: icon, spacer and texts
        composer.v(693286680)
        val rowPolicy = rowMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Start, verticalAlignment, composer)
        composer.v(-1323940314)
        val rowKeyHash = composer.E()
        val rowLocals = composer.n()
        val constructor = androidx.compose.ui.node.ComposeUiNode.Constructor
        val rowContent = x_2.b(clickableModifier)
        if (composer.j() !is Applier) {
            i_2.a()
        }
        composer.B()
        if (composer.f()) {
            composer.C(constructor)
        } else {
            composer.o()
        }
        val setMeasurePolicy = androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy
        p3_2.b(rowPolicy, setMeasurePolicy, composer)
        val setLocals = androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals
        p3_2.b(rowLocals, setLocals, composer)
        val setKeyHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
        if (composer.f() || composer.w() != rowKeyHash) {
            CompositeKeyHash.update(rowKeyHash, composer, rowKeyHash, setKeyHash)
        }
        ModifierUpdate.apply(0, rowContent, l2_2(composer), composer, 2058660585)
        // The top padding lowers the icon by the large spacing, because the row aligns its
        // children to the top.
        val iconModifier = modifier.padding(top = AppTheme.dimensions.spacings.large)
        Icon(y3.b_2.a(item.iconRes, composer), null, iconModifier, 0L, composer, 56, 8)
        Spacer(
            modifier.padding(end = AppTheme.dimensions.spacings.medium),
            composer
        )
        val textModifier = modifier.padding(end = AppTheme.dimensions.spacings.extraSmall)

        // Column: title, cost and pickup details
        composer.v(-483455358)
        val columnPolicy = columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Top, androidx.compose.ui.Alignment.Start, composer)
        composer.v(-1323940314)
        val columnKeyHash = composer.E()
        val columnLocals = composer.n()
        val columnContent = x_2.b(textModifier)
        if (composer.j() !is Applier) {
            i_2.a()
        }
        composer.B()
        if (composer.f()) {
            composer.C(constructor)
        } else {
            composer.o()
        }
        p3_2.b(columnPolicy, setMeasurePolicy, composer)
        p3_2.b(columnLocals, setLocals, composer)
        if (composer.f() || composer.w() != columnKeyHash) {
            CompositeKeyHash.update(columnKeyHash, composer, columnKeyHash, setKeyHash)
        }
        ModifierUpdate.apply(0, columnContent, l2_2(composer), composer, 2058660585)
        // ToggleRow receives the title, the cost text and item.selected, so the selection mark
        // follows each option's own selected flag.
        ToggleRow(y3.e_2.a(item.titleRes, composer), null, costString, null, false, item.selected, null, composer, 0, 90)
        composer.v(-1811051842)
        // Only Pickup types add this line. Its name and address fill the two format arguments of
        // Shipping_Method_Pickup_In, drawn in body1 with the theme's secondary text colour.
        if (item.type is DeliveryType.Pickup) {
            val pickupText = y3.e_2.b(
                R.string.Shipping_Method_Pickup_In,
                arrayOf<Any?>(item.type.pickupName, item.type.pickupAddress),
                composer
            )
            val pickupStyle = (composer.c(LocalTypography) as Typography).body1
            Text(
                pickupText, null, Theme.secondaryTextColor(composer.c(LocalColors) as Colors, composer), 0L,
                null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, pickupStyle, composer, 0, 0, 65530
            )
        }
        composer.H()
        composer.H()
        composer.q()
        composer.H()
        composer.H()
        composer.H()
        composer.q()
        composer.H()
        composer.H()
        composer.v(496619844)
        // A small-padded Spacer and a Placeholder separate this row from the next one. Rows that
        // fail this bound get neither.
        if (index < t_2.i(state.deliveryMethods)) {
            Spacer(
                modifier.padding(AppTheme.dimensions.spacings.small),
                composer
            )
            Placeholder(null, composer, 0, 1)
        }
        composer.H()
        composer.H()
    }
}
