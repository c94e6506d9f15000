/*
 * Renders the boost step of the listing flow as a horizontal pager of option cards. Each card
 * shows a view label, a view increase, a CHF price and a list of benefits marked with a check or a
 * cross. BoostScreen gets BoostViewModel from the listing's Koin scope and collects its state
 * flow. It passes the selected key and the option list to renderBoostSelection, which draws each
 * page with renderBoostCard; that in turn uses renderSelectedLabel and renderBenefit. A tap sends
 * the card's key back to the view model, and navigation events in the state are turned into the
 * onDone, onBack or onExit callbacks.
 */
package boost2

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.AppTheme
import app.theme.onPrimaryColor
import app.theme.outlineColor
import app.theme.priceBackground
import app.theme.priceText
import app.theme.secondaryColor
import app.theme.selectedPriceBackground
import com.qxl.Client.R
import app.ui.chips.ScreenSubtitle
import app.ui.chips.ScreenTitle
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import app.base.ObserveEvent
import app.bottombar.BottomBarState
import app.listing.bars.ListingTopBar
import app.listing.bars.listingBottomBar
import app.listing2.LocalKoinScopeProvider
import app.listing4.ListingExitEvent
import app.listing4.ListingScreenScope
import app.listing4.ListingRoute
import app.navigation3.TopBarState
import app.scaffold.ListingScaffold
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Draws one benefit row: a colored circle holding a check or cross icon, followed by the benefit
 * name. The caller passes its own selected flag as disableClick, so a card's selection state
 * decides the gray tone of its disabled benefits.
 */
@Composable
fun renderBenefit(benefit: BenefitUiModel,
                  disableClick: Boolean) {
    Row(
        Modifier.padding(horizontal = AppTheme.dimensions.sizes.benefitHorizontalPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Enabled benefits always get the primary color. A disabled benefit inside the selected
        // card is grayLight in a light theme or DarkGray in a dark one. In an unselected card it
        // takes the outline color instead.
        val color = if (benefit.enabled) {
            MaterialTheme.colors.primary
        } else if (disableClick) {
            MaterialTheme.colors.run {
                if (isLight) {
                    AppColors.grayLight
                } else {
                    Color.DarkGray
                }
            }
        } else {
            MaterialTheme.colors.outlineColor()
        }

        Box(
            Modifier
                .background(color, CircleShape)
                .padding(AppTheme.dimensions.spacings.tiny),
            contentAlignment = Alignment.Center,
        ) {
            // The icon and its screen-reader text both follow benefit.enabled: the check icon with
            // the enabled string, or the close icon with the disabled string. The onPrimary tint
            // keeps the glyph visible on whichever circle color was chosen above.
            Icon(
                painter = if (benefit.enabled) {
                    painterResource(R.drawable.ic_success_button_check)
                } else {
                    painterResource(R.drawable.ic_close)
                },
                contentDescription = if (benefit.enabled) {
                    stringResource(R.string.LanbeRel_Boost_Benefit_Enabled_ScreenReader)
                } else {
                    stringResource(R.string.LanbeRel_Boost_Benefit_Disabled_ScreenReader)
                },
                modifier = Modifier
                    .size(AppTheme.dimensions.sizes.benefitIconSize),
                tint = MaterialTheme.colors.onPrimaryColor(),
            )
        }

        // weight(1f) gives the name all the row width left after the icon circle, so a long name
        // wraps instead of pushing past the row.
        Text(
            text = benefit.name,
            modifier = Modifier
                .padding(start = AppTheme.dimensions.sizes.benefitTextPadding)
                .weight(1f),
            style = MaterialTheme.typography.caption.copy(color = MaterialTheme.colors.onSurface),
        )
    }
}

/**
 * Draws one boost option. A selected card gets the wider primary border and the "selected" label
 * on its top edge. An unselected card gets a boostCardTopSpacing spacer above it and the thinner
 * outline border.
 */
@Composable
fun renderBoostCard(boost: BoostUiModel,
                    selected: Boolean,
                    onSelect: () -> Unit) {
    Column {
        if (!selected) {
            Spacer(Modifier.height(AppTheme.dimensions.sizes.boostCardTopSpacing))
        }

        // The test tag holds the boost key, so each card can be found by key. The click handler
        // calls onSelect only for an unselected card, so tapping the card that is already selected
        // does nothing.
        val cardModifier = Modifier
            .testTag("boost-card-" + boost.key)
            .fillMaxWidth()
            .clickable { if (!selected) onSelect() }
            .border(
                if (selected) {
                    AppTheme.dimensions.sizes.selectedBorderWidth
                } else {
                    AppTheme.dimensions.sizes.borderWidth
                },
                if (selected) {
                    MaterialTheme.colors.primary
                } else {
                    MaterialTheme.colors.outlineColor()
                },
                MaterialTheme.shapes.small,
            )
            .padding(bottom = AppTheme.dimensions.spacings.medium)
            // The selected label sits at the top edge of a selected card, so only unselected cards get top padding
            .then(if (!selected) Modifier.padding(top = AppTheme.dimensions.spacings.medium) else Modifier)

        Column(cardModifier) {
            if (selected) {
                renderSelectedLabel()
            }

            // This column gets top padding only when the card is selected, under the label. That
            // stands in for the card-level top padding, which only unselected cards receive.
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = AppTheme.dimensions.spacings.large)
                    .then(if (selected) Modifier.padding(top = AppTheme.dimensions.spacings.medium) else Modifier),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = boost.viewLabel,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.caption.copy(
                        color = if (selected) MaterialTheme.colors.primary else MaterialTheme.colors.secondaryColor(),
                    ),
                )

                Text(
                    text = boost.viewIncrease,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h4.copy(
                        color = if (selected) MaterialTheme.colors.primary else MaterialTheme.colors.secondaryColor(),
                    ),
                )

            }

            // The first padding is applied before the background, so priceVerticalMargin stays
            // outside the colored strip. The strip then fills the card width, and the later
            // padding spaces the CHF label and price inside it.
            Row(
                Modifier
                    .padding(vertical = AppTheme.dimensions.sizes.priceVerticalMargin)
                    .background(
                        if (selected) {
                            MaterialTheme.colors.selectedPriceBackground()
                        } else {
                            MaterialTheme.colors.priceBackground()
                        },
                    )
                    .fillMaxWidth()
                    .padding(
                        horizontal = AppTheme.dimensions.spacings.medium,
                        vertical = AppTheme.dimensions.sizes.priceVerticalPadding,
                    ),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.Common_CHF),
                    modifier = Modifier.padding(end = AppTheme.dimensions.spacings.small),
                    style = MaterialTheme.typography.caption.copy(color = MaterialTheme.colors.secondaryColor()),
                )

                Text(
                    text = boost.price,
                    style = MaterialTheme.typography.h6.copy(color = MaterialTheme.colors.priceText()),
                )
            }

            Text(
                text = boost.benefitLabel,
                modifier = Modifier.padding(
                    start = AppTheme.dimensions.sizes.benefitHorizontalPadding,
                    bottom = AppTheme.dimensions.spacings.medium,
                ),
                style = MaterialTheme.typography.caption.copy(color = MaterialTheme.colors.secondaryColor()),
            )

            // Spacers go only between benefits, never after the last one. For three benefits,
            // spacers follow indexes 0 and 1 only.
            boost.benefits.forEachIndexed { index, benefit ->
                renderBenefit(benefit, selected)
                if (index < boost.benefits.size - 1) {
                    Spacer(Modifier.height(AppTheme.dimensions.sizes.benefitSpacing))
                }
            }
        }
    }
}

/**
 * Shows the title, the subtitle and either a spinner or the pager of boost cards, all inside one
 * vertically scrolling column.
 */
@Composable
@OptIn(ExperimentalFoundationApi::class)
fun renderBoostSelection(selectedKey: String,
                         boostItems: List<BoostUiModel>?,
                         onSelect: (String) -> Unit) {
    // A key that matches no item starts the pager at the first page
    val selectedIndex = boostItems
        ?.indexOfFirst { item -> item.key == selectedKey }
        ?.takeIf { it != -1 }

    // initialPage is read only when the pager state is first remembered, so a later change of
    // selectedIndex does not move the pager. pageCount is a lambda, so the count follows the
    // current list. With keys [a, b, c] and selectedKey "b" the pager starts on page 1, and a null
    // list starts it on page 0.
    val pagerState = rememberPagerState(
        initialPage = selectedIndex ?: 0,
        pageCount = {
            boostItems?.size ?: 0
        },
    )

    Column(
        Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ScreenTitle(
            Modifier
                .testTag("screen-title")
                .padding(horizontal = AppTheme.dimensions.spacings.medium)
                .padding(top = AppTheme.dimensions.spacings.medium),
            stringResource(R.string.LanbeRel_Boost_ScreenTitle),
        )

        ScreenSubtitle(
            Modifier
                .testTag("screen-subtitle")
                .fillMaxWidth()
                .padding(top = AppTheme.dimensions.spacings.small, bottom = AppTheme.dimensions.spacings.medium),
            stringResource(R.string.LanbeRel_Boost_Subtitle),
        )

        // A null list shows a spinner in a box of boostCardSize height in place of the pager. An
        // empty list still takes the pager branch, with zero pages.
        if (boostItems == null) {
            Box(
                Modifier.height(AppTheme.dimensions.sizes.boostCardSize),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator()
            }
        } else {
            val count = boostItems.size
            // Builds the pager's page size from the card size, the peek amount and the number of
            // items.
            val pageSize = BoundedSizeCalculator(
                AppTheme.dimensions.sizes.boostCardSize,
                AppTheme.dimensions.sizes.boostCardPeek,
                count,
            )
            HorizontalPager(
                state = pagerState,
                contentPadding = PaddingValues(horizontal = AppTheme.dimensions.spacings.large),
                pageSize = pageSize,
                pageSpacing = AppTheme.dimensions.sizes.boostPageSpacing,
            ) { itemIndex ->
                val boostItem = boostItems[itemIndex]
                // A card is selected when its key equals selectedKey, so selection follows the key
                // rather than the pager position. Tapping a card reports that card's key.
                renderBoostCard(
                    boostItem,
                    boostItem.key == selectedKey,
                    { onSelect(boostItem.key) },
                )
            }
        }
    }
}

/**
 * A full-width primary strip with only its top corners rounded by 4dp, so it sits on the top edge
 * of the selected card's rounded border.
 */
@Composable
fun renderSelectedLabel() {
    Text(
        text = stringResource(R.string.LanbeRel_Boost_Selected),
        modifier = Modifier
            .background(
                MaterialTheme.colors.primary,
                RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp),
            )
            .fillMaxWidth()
            .padding(
                horizontal = AppTheme.dimensions.spacings.medium,
                vertical = AppTheme.dimensions.sizes.selectedLabelPadding,
            ),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.caption.copy(color = MaterialTheme.colors.onPrimaryColor()),
    )
}

/**
 * The boost step: its view model from the listing scope, the options as cards under the form's bars; the bottom
 * button goes on with the boost chosen or with none (enabled once the options are in, or with no boost chosen).
 */
@Composable
fun ListingScreenScope.BoostScreen(
    hasAlternative: Boolean,
    formState: TopBarState?,
    listing: BottomBarState?,
    onDone: () -> Unit,
    onBack: () -> Unit,
) {
    // The parameters lambda is remembered per hasAlternative value, so the same instance is passed
    // to koinViewModel until that flag changes.
    val parameters = remember(hasAlternative) { { parametersOf(hasAlternative) } }
    // The !! throws if no Koin scope provider is present in the composition, so this screen must
    // be composed beneath one.
    val viewModel = koinViewModel<BoostViewModel>(scope = LocalKoinScopeProvider.current!!.scope, parameters = parameters)
    // collectAsState recomposes the screen each time the view model emits a new state.
    val viewState = viewModel.stateFlow.collectAsState()
    // The key never changes, so this runs once while this screen stays in composition and
    // not on recomposition.
    LaunchedEffect(true) { viewModel.trackScreenViewed() }
    // The content lambda receives the state content, and every bar, selection and event below is
    // driven from it.
    ListingScaffold(snackBarHostState, viewState.value, null) { content ->
        ListingTopBar(this, (formState ?: TopBarState(progress = ListingRoute.ListingSection.Boosts.getProgress())).copy(isProgressVisible = !hasAlternative)) { viewModel.onBack() }
        val withBoost = content.selectedBoostOption != null
        // The button text depends only on whether a boost is selected, not on whether the options
        // have arrived.
        val cta = if (withBoost) R.string.LanbeRel_Boost_Cta_WithBoost else R.string.LanbeRel_Boost_Cta_NoBoost
        val bottomBar = listingBottomBar(this, (listing ?: BottomBarState()).copy(buttonText = cta)) { viewModel.next() }
        // The button is enabled when the options are present or no boost is selected. With no
        // selection it is enabled even while options are null; with a selection and null options
        // it is disabled. Both values are keys, so the effect reruns whenever either one changes.
        LaunchedEffect(withBoost, content.boostOptions != null || !withBoost) {
            bottomBar.value = content.boostOptions != null || !withBoost
        }
        // A null selection becomes an empty key. Each tap forwards the card key to onSelectBoost
        // with true and null.
        renderBoostSelection(content.selectedBoostOption.orEmpty(), content.boostOptions) { key -> viewModel.onSelectBoost(key, true, null) }
        // Next, Back and Exit events from the state are mapped to onDone, onBack and onExit(null).
        ObserveEvent(content.navigationEvent) { event ->
            when (event) {
                ListingExitEvent.Next -> onDone()
                ListingExitEvent.Back -> onBack()
                ListingExitEvent.Exit -> onExit(null)
            }
        }
    }
}
