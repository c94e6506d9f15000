package app.delivery

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui.infoBanner
import app.ui.plainTextBanner
import ch.ricardo.shared.ui.model.TextModel
import com.qxl.Client.R
import app.ui.chips.ChipItem
import components.ScreenSubtitle
import components.ScreenTitle
import components.TitledChipsRow
import shipping.DeliveryOption
import app.theme.AppTheme


@Composable
fun DeliveryOptionsScreen(
    viewState: DeliveryViewState?,
    onDeliveryChipSelected: ((SelectableOption) -> Unit)?,
    onPickupChipSelected: ((YesNoOption) -> Unit)?
) {
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ScreenTitle(
            modifier = Modifier
                .testTag("screen-title")
                .padding(horizontal = AppTheme.dimensions.spacings.dp12)
                .padding(top = AppTheme.dimensions.spacings.dp12),
            text = stringResource(R.string.LanbeRel_Delivery_ScreenTitle)
        )
        ScreenSubtitle(
            modifier = Modifier
                .testTag("screen-subtitle")
                .padding(top = AppTheme.dimensions.spacings.dp4, bottom = AppTheme.dimensions.spacings.dp20),
            text = stringResource(R.string.LanbeRel_Delivery_Subtitle)
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            viewState?.group?.run {
                GroupSection(
                    modifier = Modifier
                        .testTag("delivery-options")
                        .padding(bottom = AppTheme.dimensions.spacings.dp20),
                    group = this,
                    onChipSelected = onDeliveryChipSelected
                )
            }
            viewState?.run {
                val option = selectedOption()?.deliveryOption
                val model = when (option) {
                    is DeliveryOption.LocationItem -> DeliveryViewState.toUiModel(option.fee, option.size, false)
                    is DeliveryOption.ExpressOption -> DeliveryViewState.toUiModel(option.fee, option.size, true)
                    else -> null
                }
                model?.run { ShippingCost(this) }
                if (isExpress) {
                    BuyerPickupNotice()
                    NoShippingNotice()
                }
            }
            val pickupOptions = viewState?.run {
                val option = selectedOption()?.deliveryOption
                if (option != null && option !is DeliveryOption.PickupOption && expressOption != null) {
                    val currentAddress = address
                    val noAddress = currentAddress != null && currentAddress.deliveryOption == null
                    listOf(
                        YesNoOption.YesOption(currentAddress?.deliveryOption != null),
                        YesNoOption.NoOption(noAddress)
                    )
                } else {
                    null
                }
            }
            pickupOptions?.run {
                TitledChipsRow(
                    modifier = Modifier
                        .testTag("pickup-options")
                        .padding(bottom = AppTheme.dimensions.spacings.dp20),
                    text = stringResource(R.string.LanbeRel_Delivery_SectionTitle_Pickup),
                    chips = this,
                    onChipSelected = remember(onPickupChipSelected) {
                        { _: Int, chip: ChipItem -> onPickupChipSelected?.invoke(chip as YesNoOption) }
                    }
                )
            }
        }
    }
}

@Composable
private fun BuyerPickupNotice() {
    infoBanner(
        modifier = Modifier
            .fillMaxWidth(1F)
            .padding(horizontal = AppTheme.dimensions.spacings.dp12)
            .padding(bottom = AppTheme.dimensions.spacings.dp20),
        text = stringResource(R.string.LanbeRel_Delivery_Cost_BuyerPickup)
    )
}

@Composable
private fun NoShippingNotice() {
    plainTextBanner(
        modifier = Modifier
            .fillMaxWidth(1F)
            .padding(horizontal = AppTheme.dimensions.spacings.dp12)
            .padding(bottom = AppTheme.dimensions.spacings.dp20),
        text = stringResource(R.string.LanbeRel_Delivery_NoShipping),
        iconResource = painterResource(R.drawable.ic_pickup),
        false,
        null,
        false,
        null
    )
}

@Composable
private fun GroupSection(
    modifier: Modifier,
    group: ChipGroupModel,
    onChipSelected: ((SelectableOption) -> Unit)?,
) {
    TitledChipsRow(
        text = stringResource(group.title),
        modifier = modifier,
        chips = group.options,
        onChipSelected = remember(onChipSelected) { ChipSelectionAdapter(onChipSelected) }
    )
    // Nested group of the selected selector chip, if any
    group.options
        .firstOrNull { it is SelectableOption.SelectorItem && it.selected }
        ?.run { (this as SelectableOption.SelectorItem).group }
        ?.let { childGroup ->
            GroupSection(modifier, childGroup, onChipSelected)
        }
}

@Composable
private fun ShippingCost(model: ShippingInfoModel) {
    model.run {
        val priorityText = priority?.run { stringResource(id) }
        val costText = stringResource(
            R.string.LanbeRel_Delivery_Cost,
            priorityText.orEmpty(),
            price.toFormattedString()
        )
        val sizeText = if (!showSize) "" else "\n" + stringResource(R.string.LanbeRel_Delivery_Cost_Dimension)

        infoBanner(
            modifier = Modifier
                .fillMaxWidth(1F)
                .padding(horizontal = AppTheme.dimensions.spacings.dp12)
                .padding(bottom = AppTheme.dimensions.spacings.dp20),
            text = costText + sizeText
        )
    }
}

// Preview

private val previewGroupModel = run {
    val letter = SelectableOption.SelectorItem(
        title = TextModel.Plain("letter"),
        selected = true
    )
    letter.group = ChipGroupModel(title = 0).apply {
        options = listOf(
            SelectableOption.DeliveryOptionItem(
                title = TextModel.Plain("1kg"),
                selected = true,
                deliveryOption = DeliveryOption.PickupOption(id = "pickup_id_2")
            ).apply { parent = letter },
            SelectableOption.DeliveryOptionItem(
                title = TextModel.Plain("2kg"),
                selected = false,
                deliveryOption = DeliveryOption.PickupOption(id = "pickup_id_2")
            ).apply { parent = letter },
            SelectableOption.DeliveryOptionItem(
                title = TextModel.Plain("3kg"),
                selected = false,
                deliveryOption = DeliveryOption.PickupOption(id = "pickup_id_3")
            ).apply { parent = letter }
        )
    }
    val parcel = SelectableOption.SelectorItem(
        title = TextModel.Plain("parcel")
    )
    parcel.group = ChipGroupModel(title = 0).apply {
        options = listOf(
            SelectableOption.DeliveryOptionItem(
                title = TextModel.Plain("1kg"),
                selected = false,
                deliveryOption = DeliveryOption.PickupOption(id = "letter_id_1")
            ).apply { parent = parcel }
        )
    }
    ChipGroupModel(title = 0).apply {
        options = listOf(letter, parcel)
    }
}
