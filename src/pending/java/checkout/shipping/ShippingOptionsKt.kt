/*
 * Draws the delivery-option picker in Compose. ShippingOptionsScreen reads the title, options and
 * selected index from a DeliveryPresenter and passes them to OptionList, which draws one row per
 * option. Taps on a row or its radio button send that row's index back through
 * presenter.selectDeliveryOption.
 */
package checkout.shipping

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.composeTextOrEmpty
import app.ui2.shimmerClickable
import app.theme.AppTheme
import app.theme.muted

@Composable
internal fun ShippingOptionsScreen(presenter: DeliveryPresenter, modifier: Modifier) {
    // The index is collected as a StateFlow, so each new value from the presenter recomposes the
    // list.
    val selectedIndex by presenter.getSelectedIndexState().collectAsState()
    // Title and options are not observed, so they are only read again when this function
    // recomposes.
    OptionList(
        title = presenter.getTitle(),
        options = presenter.getOptions(),
        selectedIndex = selectedIndex,
        modifier = modifier,
        onSelect = presenter::selectDeliveryOption
    )
}

/**
 * Holds no state and only draws its inputs; a selectedIndex outside 0 until options.size leaves
 * every radio button unchecked.
 */
@Composable
internal fun OptionList(
    title: TextModel,
    options: List<ShippingOptionItem>,
    selectedIndex: Int,
    modifier: Modifier,
    onSelect: (Int) -> Unit,
) {
    AppTheme {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = composeTextOrEmpty(title),
                modifier = Modifier.padding(bottom = AppTheme.dimensions.spacings.small),
                style = MaterialTheme.typography.titleSmall.muted(),
            )
            // Each index passed to onSelect is the row's position in options, so the presenter
            // must read it against the list from getOptions.
            options.forEachIndexed { index, option ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .shimmerClickable {
                            // The whole row is clickable, so an option can be picked even when its
                            // radio button is hidden.
                            onSelect(index)
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Weight 1 with fill makes this part take all width left over, which pushes
                    // the cost and radio button to the right edge.
                    Row(
                        modifier = Modifier.weight(
                            weight = 1f,
                            fill = true
                        ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // position holds a drawable id, such as R.drawable.ic_location for Pickup;
                        // with a null contentDescription, screen readers skip the icon.
                        Icon(
                            modifier = Modifier
                                .padding(end = AppTheme.dimensions.spacings.small)
                                .size(AppTheme.dimensions.sizes.iconSize),
                            painter = painterResource(id = option.position),
                            contentDescription = null,
                        )
                        Column(
                            modifier = Modifier,
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            Text(
                                text = composeTextOrEmpty(option.label),
                                style = MaterialTheme.typography.titleMedium,
                            )
                            option.subtitle?.let { subtitle ->
                                Text(
                                    text = composeTextOrEmpty(subtitle),
                                    style = MaterialTheme.typography.labelSmall.muted(),
                                )
                            }
                        }
                    }
                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = composeTextOrEmpty(option.cost),
                            style = MaterialTheme.typography.titleMedium,
                        )
                        // The selector is only shown when there is a choice to make
                        if (options.size > 1) {
                            // With three options and selectedIndex 1, only the middle button is
                            // checked; a single option shows no button but the row tap still sends
                            // 0.
                            RadioButton(selected = index == selectedIndex, onClick = { onSelect(index) })
                        }
                    }
                }
            }
        }
    }
}
