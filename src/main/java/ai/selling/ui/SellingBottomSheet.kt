/*
 * Shows AI selling results in a bottom sheet: a title picked from the SellingResultState, then
 * either an error banner or boxed title, price and description sections, with a call-to-action
 * button laid over them. The Column and the CTA are siblings in one Box aligned to the bottom
 * centre. The CTA's vertical offset is read from the scaffold's sheet state, so it follows the
 * sheet while it is dragged. Every branch is chosen from the single state argument, and the button
 * hands that same state back through onItemClick.
 */
package ai.selling.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import ch.ricardo.shared.ui.model.ofStringRes
import app.theme.AppColors
import app.theme.AppTheme
import app.ui.warningBannerWithAction
import app.ui2.ButtonState
import app.ui2.InputStyle
import app.ui2.onGesture
import app.article.ui.TitleRow
import com.qxl.Client.R
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun sellingBottomSheet(
    scaffoldState: BottomSheetScaffoldState,
    sellingResultState: SellingResultState,
    onItemClick: (SellingResultState) -> Unit,
    onDismiss: () -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    // Each of the three sealed subclasses maps to its own title string, so the when needs no else
    // branch.
    val titleParams = when (sellingResultState) {
        is SellingResultState.Loading -> ofStringRes(R.string.Ricardo_AI_Selling_BottomSheet_Title_Loading)
        is SellingResultState.Error -> ofStringRes(R.string.Ricardo_AI_Selling_BottomSheet_Title_Error)
        is SellingResultState.SellingResultContentState -> ofStringRes(R.string.Ricardo_AI_Selling_BottomSheet_Title_Result)
    }

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(AppTheme.dimensions.spacings.medium)
                .onGesture {
                    // hide() is a suspend function, so it runs in a scope tied to this
                    // composition; the gesture callback itself cannot suspend.
                    coroutineScope.launch {
                        scaffoldState.bottomSheetState.hide()
                    }
                },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TitleRow.renderTitle(
                modifier = Modifier
                    .padding(bottom = AppTheme.dimensions.spacings.medium),
                title = titleParams
            )

            sellingResultState.let { state ->
                val isError = state is SellingResultState.Error

                // The error banner replaces all three sections; its action calls onDismiss rather
                // than onItemClick.
                if (isError) {
                    warningBannerWithAction(
                        modifier = Modifier
                            .padding(bottom = AppTheme.dimensions.spacings.medium),
                        text = stringResource(R.string.Ricardo_AI_Selling_BottomSheet_InlineMessage_Error),
                        callToActionText = stringResource(R.string.Lens_Error_CTA),
                        onClick = onDismiss
                    )
                }

                // Title section
                if(!isError) {
                    // While Loading, the section frames and captions are drawn with empty bodies,
                    // because their text is only read from a SellingResultContentState.
                    showSection(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = AppTheme.dimensions.spacings.medium),
                        title = stringResource(R.string.LanbeRel_Title_ScreenTitle),
                        content = {
                            if (state is SellingResultState.SellingResultContentState) {
                                Text(text = state.title)
                            }
                        }
                    )
                }

                // Price section
                if(!isError) {
                    showSection(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = AppTheme.dimensions.spacings.medium),
                        title = stringResource(R.string.Ricardo_AI_Selling_BottomSheet_Price_BoxTitle),
                    ) {
                        if (state is SellingResultState.SellingResultContentState) {
                            // A null price range leaves the price box with only its caption. For
                            // example, 1249 and 1250 cents give 12 and 13 francs, shown as "12 -
                            // 13"; 1250 and 1290 cents both give 13, shown as "13".
                            state.prices?.let { (from, to) ->
                                // Whole francs, rounded half up; one number when both ends round alike.
                                val (fromChf, toChf) = listOf(from, to).map { (it.cents + 50) / 100 }
                                Text(text = if (fromChf == toChf) "$fromChf" else "$fromChf - $toChf")
                            }
                        }
                    }
                }

                // Description
                if(!isError) {
                    showSection(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = AppTheme.dimensions.spacings.medium),
                        title = stringResource(R.string.LanbeRel_Description_ScreenTitle),
                    ) {
                        if (state is SellingResultState.SellingResultContentState) {
                            Text(text = state.description)
                        }
                    }
                }
            }
        }

        // CTA, kept at the visible bottom edge of the sheet
        showCta(
            modifier = Modifier.offset {
                // The lambda form of offset reads the sheet offset during placement, not during
                // composition, so dragging moves the CTA without recomposing. requireOffset throws
                // if the sheet has not been measured yet.
                IntOffset(x = 0, y = -scaffoldState.bottomSheetState.requireOffset().roundToInt())
            },
            state = sellingResultState,
        ) {
            // This passes the state captured in the current composition, so a click always reports
            // the state the button was drawn with.
            onItemClick(sellingResultState)
        }
    }
}

/**
 * Draws a bordered box with a small caption in the hint colour above the caller's content slot.
 */
@Composable
fun showSection(modifier: Modifier, title: String, content: @Composable () -> Unit) {
    Box(
        modifier = modifier
            .border(1.dp, AppColors.outline, MaterialTheme.shapes.large)
            .padding(AppTheme.dimensions.spacings.medium)
    ) {
        Column(verticalArrangement = Arrangement.Top) {
            Text(
                text = title,
                style = MaterialTheme.typography.caption,
                color = AppColors.hint,
                modifier = Modifier.padding(bottom = AppTheme.dimensions.spacings.small)
            )

            content()
        }
    }
}

@Composable
fun showCta(
    modifier: Modifier,
    state: SellingResultState,
    onClick: () -> Unit
) {
    // This is true for every content state, including one that is still loading, so the when below
    // must test loadingToSelling first.
    val resultState = state is SellingResultState.SellingResultContentState
    val buttonText = ofStringRes(R.string.Ricardo_AI_Selling_BottomSheet_CTA)
    // The gradient length in pixels is xxxLarge minus large. Past that length the brush's default
    // clamp mode keeps painting offWhite.
    val width = with(LocalDensity.current) {
        (AppTheme.dimensions.spacings.xxxLarge - AppTheme.dimensions.spacings.large).toPx()
    }
    // A vertical fade from white to offWhite. Together with the xxxLarge top padding, it leaves a
    // faded strip above the button.
    val gradientBrush = Brush.linearGradient(
        colors = listOf(
            Color.White,
            AppColors.offWhite
        ),
        start = Offset(0f,0f),
        end = Offset(0f, width)
    )
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(gradientBrush)
            .padding(
                start = AppTheme.dimensions.spacings.medium,
                top = AppTheme.dimensions.spacings.xxxLarge,
                end = AppTheme.dimensions.spacings.medium,
                bottom = AppTheme.dimensions.spacings.medium
            )
    ) {
        val baseState = ButtonState.Enabled(
            title = buttonText,
            color = InputStyle.Secondary
        )
        // Only the first matching branch runs. A content state with loadingToSelling shows a
        // loading button, a plain content state shows it enabled, and Loading or Error shows it
        // disabled. All three get the same onClick.
        when {
            state is SellingResultState.SellingResultContentState && state.loadingToSelling -> app.ui2.Button(
                modifier = Modifier.fillMaxWidth(),
                buttonState = baseState.copyLoading(),
                onClick = onClick
            )

            resultState -> app.ui2.Button(
                modifier = Modifier.fillMaxWidth(),
                buttonState = baseState,
                onClick = onClick
            )

            else -> app.ui2.Button(
                modifier = Modifier.fillMaxWidth(),
                buttonState = baseState.copyDisabled(),
                onClick = onClick
            )
        }
    }
}
