package price

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import c2.e1_2
import c3.t_2
import ch.ricardo.shared.ui.model.TextModel
import com.qxl.Client.R
import components.ScreenTitle
import designsystem.currentTheme

/**
 * Stateless: every value and callback comes from the caller, so the view model stays the single
 * owner of price state.
 */
@Composable
@Suppress("LongMethod")
internal fun PriceScreen(
    auctionPrice: PriceMessage,
    fixedPrice: PriceMessage,
    showAuctionFields: Boolean,
    showFixedFields: Boolean,
    auctionLabel: TextModel,
    fixedLabel: TextModel,
    auctionSupportingText: TextModel,
    fixedSupportingText: TextModel,
    auctionTextFieldState: t_2,
    fixedTextFieldState: t_2,
    isEnabled: Boolean,
    selectedMode: PriceAddMode?,
    onAuctionChange: (TextFieldValue) -> Unit,
    onFixedChange: (TextFieldValue) -> Unit,
    onPrimaryAction: () -> Unit,
    onSecondaryAction: () -> Unit,
    onTertiaryAction: () -> Unit
) {
    // The column scrolls because the two price sections and the button can exceed the screen
    // height.
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ScreenTitle(
            modifier = Modifier
                .padding(horizontal = currentTheme().spacing.medium)
                .padding(top = currentTheme().spacing.medium),
            text = stringResource(R.string.LanbeRel_Price_ScreenTitle)
        )

        // Visibility is derived from the message itself, using the same rule as showAuctionFields.
        // A warning collapses the whole auction section.
        AnimatedVisibility(visible = auctionPrice !is PriceMessageWarning) {
            AuctionPriceContent(
                auctionPrice = auctionPrice,
                auctionLabel = auctionLabel,
                auctionSupportingText = auctionSupportingText,
                showAuctionFields = showAuctionFields,
                isEnabled = isEnabled,
                auctionTextFieldState = auctionTextFieldState,
                onAuctionChange = onAuctionChange,
                onTertiaryAction = onTertiaryAction
            )
        }

        // A warning collapses the whole fixed price section, mirroring the auction rule above.
        AnimatedVisibility(visible = fixedPrice !is PriceMessageWarning) {
            FixedPriceContent(
                fixedPrice = fixedPrice,
                fixedLabel = fixedLabel,
                fixedSupportingText = fixedSupportingText,
                showFixedFields = showFixedFields,
                isEnabled = isEnabled,
                fixedTextFieldState = fixedTextFieldState,
                onFixedChange = onFixedChange,
                onSecondaryAction = onSecondaryAction
            )
        }

        // The primary button appears only once a mode is selected. Its content is built from that
        // mode.
        AnimatedVisibility(visible = selectedMode != null) {
            e1_2.c(
                onClick = { onPrimaryAction() },
                modifier = Modifier
                    .padding(horizontal = currentTheme().spacing.large)
                    .padding(top = currentTheme().spacing.small),
                content = { TitledButtonContent(selectedMode) }
            )
        }
    }
}
