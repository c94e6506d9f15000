/*
 * DeliveryScreen binds a DeliveryViewModel from the form's Koin scope to the listing scaffold,
 * passes its state to DeliveryOptionsScreen, and turns chip taps back into view-model calls.
 * Navigation happens only when the content's pending exit event arrives. DeliveryOptionsScreen
 * draws from a nullable state: a recursive tree of delivery chips, a cost banner for the selected
 * option, express notices, and a Yes/No pickup row when its conditions hold. Each chip row reports
 * taps through ChipSelectionAdapter or an inline lambda that casts the tapped chip back to its
 * option type. The preview model builds a two-level tree whose options link back to their
 * selector.
 */
package app.delivery

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.base.ObserveEvent
import app.bottombar.BottomBarState
import app.listing.bars.ListingTopBar
import app.listing.bars.listingBottomBar
import app.listing2.LocalKoinScopeProvider
import app.listing4.ListingExitEvent
import app.listing4.ListingScreenScope
import app.navigation3.TopBarState
import app.scaffold.ListingScaffold
import app.theme.AppTheme
import app.ui.infoBanner
import app.ui.plainTextBanner
import ch.ricardo.shared.ui.model.TextModel
import com.qxl.Client.R
import app.ui.chips.ChipItem
import app.ui.chips.ScreenSubtitle
import app.ui.chips.ScreenTitle
import app.ui.chips.TitledChipsRow
import delivery2.DeliveryOption2 as DeliveryOption
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/** The delivery step: its view model in the form's scope, the options, the form's bars and the step's exit. */
@Composable
fun ListingScreenScope.DeliveryScreen(isEditMode: Boolean, topBarState: TopBarState, bottomBarState: BottomBarState, onNext: () -> Unit, onBack: () -> Unit) {
    // The parameters lambda is remembered per isEditMode, so Koin gets a new definition only when
    // edit mode flips, not on every recomposition.
    val parameters = remember(isEditMode) { { parametersOf(isEditMode) } }
    // The view model lives in the form's Koin scope, and the !! makes composition throw
    // NullPointerException when no scope provider is present.
    val viewModel = koinViewModel<DeliveryViewModel>(scope = LocalKoinScopeProvider.current!!.scope, parameters = parameters)
    val viewState = viewModel.stateFlow.collectAsState()
    // Keyed on a constant, so the screen view is tracked once each time this enters composition,
    // not on every recomposition.
    LaunchedEffect(true) { viewModel.trackScreenViewed() }
    ListingScaffold(snackBarHostState, viewState.value, null) { content ->
        ListingTopBar(this, topBarState) { viewModel.onBack() }
        val bottomBar = listingBottomBar(this, bottomBarState) { viewModel.submit() }
        // Reruns whenever readiness changes and copies it into the bottom bar's state, so the
        // submit action follows the content.
        LaunchedEffect(content.isReadyToSubmit()) { bottomBar.value = content.isReadyToSubmit() }
        DeliveryOptionsScreen(content, viewModel::onDeliveryChipSelected, viewModel::onPickupChipSelected)
        // Exit events map to the navigation callbacks: Next advances, while Back and Exit both
        // call onBack.
        ObserveEvent(content.pendingResult) { event ->
            when (event) {
                ListingExitEvent.Next -> onNext()
                ListingExitEvent.Back, ListingExitEvent.Exit -> onBack()
            }
        }
    }
}

/**
 * With a null state only the title and subtitle render, and each lower section also checks its own
 * part of the state.
 */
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
                // A choice changes the chips' selection in place, so the row, given the same chips, would not draw it
                // again: the section is composed anew with each state.
                key(viewState) {
                    GroupSection(
                        modifier = Modifier
                            .testTag("delivery-options")
                            .padding(bottom = AppTheme.dimensions.spacings.dp20),
                        group = this,
                        onChipSelected = onDeliveryChipSelected
                    )
                }
            }
            // In the cost banner, a LocationItem shows the price without size text and a Parcel
            // shows it with size text; Pickup, any other type or no selection shows no banner.
            viewState?.run {
                val option = selectedOption()?.deliveryOption
                val model = when (option) {
                    is DeliveryOption.LocationItem -> option.price.toUiModel(option.priority, false)
                    is DeliveryOption.Parcel -> option.price.toUiModel(option.priority, true)
                    else -> null
                }
                model?.run { ShippingCost(this) }
                // The express notices depend only on isExpress, so they can appear with or without
                // the cost banner.
                if (isExpress) {
                    BuyerPickupNotice()
                    NoShippingNotice()
                }
            }
            // The Yes/No pickup row appears only when a non-pickup option is selected and
            // expressOption exists; otherwise pickupOptions is null and nothing is drawn.
            val pickupOptions = viewState?.run {
                val option = selectedOption()?.deliveryOption
                if (option != null && option !is DeliveryOption.Pickup && expressOption != null) {
                    // Copied to a local so the null check below can smart-cast it.
                    val currentAddress = address
                    // Yes is selected when the address has a delivery option and No when an
                    // address exists without one; with no address, neither chip is selected.
                    val noAddress = currentAddress != null && currentAddress.deliveryOption == null
                    listOf(
                        YesNoOption.Yes(selected = currentAddress?.deliveryOption != null),
                        YesNoOption.No(selected = noAddress)
                    )
                } else {
                    null
                }
            }
            pickupOptions?.run {
                // The toggle lambda is remembered per callback, and its cast holds because this
                // row's chips are the YesNoOption list built above.
                TitledChipsRow(
                    modifier = Modifier
                        .testTag("pickup-options")
                        .padding(bottom = AppTheme.dimensions.spacings.dp20),
                    title = stringResource(R.string.LanbeRel_Delivery_SectionTitle_Pickup),
                    chips = this,
                    errorTextRes = null,
                    onChipToggle = remember(onPickupChipSelected) {
                        { _: Int, chip: ChipItem -> onPickupChipSelected?.invoke(chip as YesNoOption) }
                    }
                )
            }
        }
    }
}

/**
 * Shown together with NoShippingNotice for express listings, with the same width and padding as
 * the cost banner so the spacing matches.
 */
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
        icon = painterResource(R.drawable.ic_pickup),
        false,
        null,
        false,
        {}
    )
}

/**
 * Draws one group's chips, then recurses into the nested group of the first enabled Selector,
 * reusing the same modifier and callback at each level, so the depth follows the model's nesting.
 */
@Composable
private fun GroupSection(
    modifier: Modifier,
    group: ChipGroupModel,
    onChipSelected: ((SelectableOption) -> Unit)?,
) {
    // The adapter is remembered per callback, so the row keeps the same handler object across
    // recompositions.
    TitledChipsRow(
        title = stringResource(group.title),
        modifier = modifier,
        chips = group.options,
        errorTextRes = null,
        onChipToggle = remember(onChipSelected) { ChipSelectionAdapter(onChipSelected) }
    )
    // Nested group of the selected selector chip, if any
    group.options
        .firstOrNull { it is SelectableOption.Selector && it.isEnabled }
        ?.run { (this as SelectableOption.Selector).group }
        ?.let { childGroup ->
            GroupSection(modifier, childGroup, onChipSelected)
        }
}

@Composable
private fun ShippingCost(model: ShippingInfoModel) {
    model.run {
        // Without a priority the placeholder gets an empty string, while A_POST fills it with that
        // type's label resource.
        val priorityText = priority?.run { stringResource(id) }
        val costText = stringResource(
            R.string.LanbeRel_Delivery_Cost,
            priorityText.orEmpty(),
            price.toFormattedString()
        )
        // Size text goes on its own line after the cost, as for a Parcel selection.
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
    val letter = SelectableOption.Selector(
        label = TextModel.Plain("letter"),
        selected = true
    )
    // The group is assigned after the Selector exists because each child's parent must point back
    // to it.
    letter.group = ChipGroupModel(title = 0).apply {
        options = listOf(
            SelectableOption.Option(
                label = TextModel.Plain("1kg"),
                selected = true,
                deliveryOption = DeliveryOption.Pickup(label = "pickup_id_2")
            ).apply { parent = letter },
            SelectableOption.Option(
                label = TextModel.Plain("2kg"),
                selected = false,
                deliveryOption = DeliveryOption.Pickup(label = "pickup_id_2")
            ).apply { parent = letter },
            SelectableOption.Option(
                label = TextModel.Plain("3kg"),
                selected = false,
                deliveryOption = DeliveryOption.Pickup(label = "pickup_id_3")
            ).apply { parent = letter }
        )
    }
    val parcel = SelectableOption.Selector(
        label = TextModel.Plain("parcel")
    )
    parcel.group = ChipGroupModel(title = 0).apply {
        options = listOf(
            SelectableOption.Option(
                label = TextModel.Plain("1kg"),
                selected = false,
                deliveryOption = DeliveryOption.Pickup(label = "letter_id_1")
            ).apply { parent = parcel }
        )
    }
    // The top level holds both selectors, and letter starts selected while parcel does not.
    ChipGroupModel(title = 0).apply {
        options = listOf(letter, parcel)
    }
}
