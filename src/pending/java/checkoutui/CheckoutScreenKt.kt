/*
 * Builds a multi-step checkout screen in Compose. CheckoutScreen gets a view model from Koin,
 * parameterised by the args, and collects its view state. The state drives a pager with one page
 * per section. CheckoutPager shows one of three things: a spinner while progress is non-null, a
 * scrolling summary header when the sections include Summary, or a non-swipeable pager of payment
 * and shipping steps. CheckoutPage sits below it with the total and a primary button. The button
 * moves to the next page, or calls onContinue on the last page. Events carried in the state call
 * the navigation callbacks, a critical error shows a toast and then calls onRetry, and the payment
 * step can open a bottom sheet.
 */
package checkoutui

import android.content.Context
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.checkout.ui.ArticleModel
import article.ArticleSummary
import article.CheckoutEffects
import article.PurchaseType
import ch.ricardo.checkout.CheckoutArgs
import ch.ricardo.checkout.CheckoutRegularArgs
import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R
import app.ui2.ButtonState
import components.PrimaryButton
import components.Separator
import errors.ScreenError
import header.ArticleHeader
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import checkout.step.PaymentStep
import sheet.BottomSheetType
import shipping.ShippingStep
import checkout.step.CheckoutStep
import summary.CheckoutSummary
import app.theme.SecondaryTextColor
import app.theme.AppTheme


/**
 * Footer under the pager, holding the terms notice, the animated total and the primary button. The
 * page is the last one when currentPage + 1 equals pageCount. For example, with 3 sections only
 * page index 2 counts as last. Clicks do nothing while isEnabled is false.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CheckoutPage(
    args: CheckoutArgs,
    articleModel: ArticleModel,
    primaryButtonState: ButtonState,
    showDivider: Boolean,
    isEnabled: Boolean,
    pagerState: PagerState,
    showBanner: Boolean,
    onPrimaryClick: () -> Unit,
    onItemSelected: (Int) -> Unit
) {
    Column(
        modifier = Modifier
            .padding(horizontal = AppTheme.dimensions.spacings.extraLarge)
            .padding(bottom = AppTheme.dimensions.spacings.medium)
    ) {
        // The terms notice appears only on the last page, only when showDivider is false, and
        // never for PayOrder args. CheckoutScreen passes the loading flag as showDivider, so the
        // notice hides while loading.
        AnimatedVisibility(
            visible = pagerState.currentPage + 1 == pagerState.pageCount &&
                !showDivider &&
                args !is CheckoutRegularArgs.PayOrder
        ) {
            CheckoutTermsNotice(showBanner)
        }

        Row(
            modifier = Modifier
                .animateContentSize()
                .padding(top = AppTheme.dimensions.spacings.medium)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.Checkout_Total),
                modifier = Modifier.padding(AppTheme.dimensions.spacings.medium),
                color = SecondaryTextColor,
                style = MaterialTheme.typography.body2
            )
            Text(
                text = "CHF ",
                style = MaterialTheme.typography.h6
            )
            // A new price string fades out the old one and fades in the new one, instead of
            // swapping the text abruptly.
            AnimatedContent(
                targetState = articleModel.price,
                transitionSpec = { fadeIn() togetherWith fadeOut() },
                label = "animate_content_price_label"
            ) { price ->
                PriceLabel(price, showDivider)
            }
        }

        // Scroll animations launched from the click handler run in this scope, which is tied to
        // the composition.
        val scope = rememberCoroutineScope()

        // Only the last page uses the caller's button state. Earlier pages always show a plain
        // Continue label, whatever the caller passed.
        PrimaryButton(
            modifier = Modifier,
            state = if (pagerState.currentPage + 1 == pagerState.pageCount)
                primaryButtonState
            else {
                ButtonState.Text(
                    text = ofStringRes(R.string.Common_Continue)
                )
            },
            onClick = {
                if (!isEnabled) return@PrimaryButton
                if (pagerState.currentPage + 1 == pagerState.pageCount) {
                    onPrimaryClick()
                } else {
                    // The listener is told the target index before the scroll starts. From page 0
                    // it receives 1, and then the pager animates to page 1.
                    onItemSelected(pagerState.currentPage + 1)
                    scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
                }
            }
        )
    }
}

/**
 * Top-level checkout composable. It wires the view model state into the bottom-sheet layout, the
 * pager and the footer, and it handles the system back button.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
@Composable
fun CheckoutScreen(
    args: CheckoutArgs,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    onDismiss: () -> Unit,
    onSelect: (Int) -> Unit,
    onOpen: () -> Unit,
    onContinue: () -> Unit
) {
    // The args are handed to Koin as the view model's parameters.
    val viewModel = koinViewModel<CheckoutViewModel>(parameters = { parametersOf(args) })
    val viewState by viewModel.viewState.collectAsState()
    // The page count is read through a lambda, so the pager follows the number of sections in the
    // latest state.
    val pagerState = rememberPagerState { viewState.content.sections.size }
    val scope = rememberCoroutineScope()
    // Holds which sheet content to show. It is set to PaymentInfo just before the sheet is shown.
    val bottomSheetType = remember { mutableStateOf(BottomSheetType.None) }

    CheckoutEffects(viewModel, LocalContext.current)

    ShowCriticalError(
        event = viewState.error,
        context = LocalContext.current,
        onDismiss = onRetry
    )

    // One-off events emitted by the view model
    val event = viewState.content.event
    // Each recognised event type calls its callback through consume. Select forwards the page
    // index carried by the event.
    if (event is CheckoutEvent.Dismiss) {
        event.consume { onDismiss() }
    } else if (event is CheckoutEvent.Open) {
        event.consume { onOpen() }
    } else if (event is CheckoutEvent.Select) {
        event.consume { onSelect(event.page) }
    }

    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    // Copies the theme's large shape with the bottom corners squared, so only the top corners of
    // the sheet are rounded.
    val sheetShape = MaterialTheme.shapes.large.copy(
        bottomEnd = CornerSize(0.dp),
        bottomStart = CornerSize(0.dp)
    )

    ModalBottomSheetLayout(
        sheetContent = {
            CheckoutBottomSheet(
                args = args,
                type = bottomSheetType.value,
                onClose = { scope.launch { sheetState.hide() } }
            )
        },
        sheetState = sheetState,
        sheetShape = sheetShape
    ) {
        val state = viewState.content
        Column(modifier = Modifier.fillMaxSize()) {
            Box(modifier = Modifier.weight(1f)) {
                // The pager takes all height left above the footer. Its onOpen switches the sheet
                // content to PaymentInfo and then animates the sheet open.
                CheckoutPager(
                    state = state,
                    args = args,
                    progress = state.progress,
                    pagerState = pagerState,
                    onRetry = onRetry,
                    onOpen = {
                        bottomSheetType.value = BottomSheetType.PaymentInfo
                        scope.launch { sheetState.show() }
                    },
                    onBack = onBack,
                    onSelect = viewModel::onPageSelected
                )
            }
            // state.isEditable gates the footer button clicks.
            CheckoutPage(
                args = args,
                articleModel = state.articleModel,
                primaryButtonState = state.primaryButtonState,
                showDivider = state.isLoading,
                isEnabled = state.isEditable,
                pagerState = pagerState,
                showBanner = state.showTorvoTorBanner,
                onPrimaryClick = onContinue,
                onItemSelected = viewModel::onPageSelected
            )
        }
    }

    // Back moves one page back. On the first page it leaves through onBack.
    BackHandler {
        if (pagerState.currentPage > 0) {
            scope.launch { pagerState.animateScrollToPage(pagerState.currentPage - 1) }
        } else {
            onBack()
        }
    }
}

/**
 * Scrollable summary view, used in place of the step pager when the sections contain Summary. The
 * article header, the summary and an optional banner are stacked with separators. The banner's
 * click is wired to onBack.
 */
@Composable
private fun CheckoutHeader(
    args: CheckoutArgs,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    showBanner: Boolean,
    onItemSelected: (Int) -> Unit
) {
    Column(
        modifier = Modifier
            .padding(top = AppTheme.dimensions.spacings.extraLarge)
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        ArticleHeader(args.id, onItemSelected, onRetry)
        Spacer(modifier = Modifier.padding(AppTheme.dimensions.spacings.extraSmall))
        Separator()
        Spacer(modifier = Modifier.padding(AppTheme.dimensions.spacings.small))
        CheckoutSummary(args, onItemSelected)
        Spacer(modifier = Modifier.padding(AppTheme.dimensions.spacings.small))
        AnimatedContent(
            targetState = showBanner,
            label = "money-guard-banner"
        ) { visible ->
            if (visible) {
                TorvoTorBanner(onClick = onBack)
            }
        }
    }
}

/**
 * Body above the footer. A non-null progress replaces all content with a centred spinner.
 * Otherwise the article summary, optional info and either the summary header or the step pager are
 * shown between separators.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun CheckoutPager(
    state: CheckoutState,
    args: CheckoutArgs,
    progress: CheckoutProgress?,
    pagerState: PagerState,
    onRetry: () -> Unit,
    onOpen: () -> Unit,
    onBack: () -> Unit,
    onSelect: (Int) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = AppTheme.dimensions.spacings.extraLarge)
            .padding(bottom = AppTheme.dimensions.spacings.medium),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        if (progress == null) {
            Separator()
            ArticleSummary(state.articleModel)
            val sections = state.sections
            // The info is shown only for BuyNow purchases, and only when the current page's
            // section is Payment or the sections include Summary.
            AnimatedVisibility(
                visible = state.articleModel.purchaseType is PurchaseType.BuyNow &&
                    (sections[pagerState.currentPage] is CheckoutStep.Payment ||
                        sections.contains(CheckoutStep.Summary))
            ) {
                TorvoTorInfo(state)
            }
            Separator()
            // When Summary is among the sections, the scrollable header replaces the pager
            // entirely. The pager state keeps its page but nothing is paged.
            if (sections.contains(CheckoutStep.Summary)) {
                CheckoutHeader(
                    args = args,
                    onBack = onBack,
                    onRetry = onRetry,
                    showBanner = state.showTorvoTorBanner,
                    onItemSelected = onSelect
                )
            } else {
                // weight(1f) lets the pager fill the space between the separators. With
                // SpaceBetween, the separators stay at the edges.
                CheckoutPagerContent(
                    modifier = Modifier.weight(1f),
                    args = args,
                    isEditable = state.isEditable,
                    pagerState = pagerState,
                    sections = sections,
                    onRetry = onRetry,
                    onOpen = onOpen,
                    onBack = onBack
                )
            }
            Separator()
        } else {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun CheckoutPagerContent(
    modifier: Modifier,
    args: CheckoutArgs,
    isEditable: Boolean,
    pagerState: PagerState,
    sections: List<CheckoutStep>,
    onRetry: () -> Unit,
    onOpen: () -> Unit,
    onBack: () -> Unit
) {
    // Each page index renders the section at that index in the list, so pageCount must match
    // sections.size, as set in CheckoutScreen.
    HorizontalPager(
        state = pagerState,
        modifier = modifier.padding(top = AppTheme.dimensions.spacings.extraLarge),
        contentPadding = PaddingValues(end = AppTheme.dimensions.spacings.medium),
        pageSpacing = AppTheme.dimensions.spacings.medium,
        verticalAlignment = Alignment.Top,
        // Pages are only changed through the buttons
        userScrollEnabled = false
    ) { page ->
        CheckoutSection(
            section = sections[page],
            args = args,
            onRetry = onRetry,
            onOpen = onOpen,
            onBack = onBack
        )
    }
}

/**
 * Reacts only to CriticalError. Other ScreenError values and null render nothing.
 */
@Composable
private fun ShowCriticalError(
    event: ScreenError?,
    context: Context,
    onDismiss: () -> Unit
) {
    if (event is CriticalError) {
        // The string is resolved here, because stringResource is composable and cannot be called
        // inside the effect.
        val message = stringResource(R.string.Checkout_Critical_Error_Message)
        // Keyed on the event, so recomposition with the same error does not repeat the toast. A
        // different error instance runs it again. After the toast, onDismiss is called, which
        // CheckoutScreen wires to onRetry.
        LaunchedEffect(event) {
            Toast.makeText(
                context,
                message,
                Toast.LENGTH_LONG
            ).show()
            onDismiss()
        }
    }
}

/**
 * Maps a step to its composable. Only Payment and Shipping render anything. Any other step,
 * including Summary, renders nothing here.
 */
@Composable
private fun CheckoutSection(
    section: CheckoutStep,
    args: CheckoutArgs,
    onRetry: () -> Unit,
    onOpen: () -> Unit,
    onBack: () -> Unit
) {
    when (section) {
        is CheckoutStep.Payment -> PaymentStep(args.id, onBack) {
            // The payment step's action first calls onRetry and then onOpen, which opens the
            // payment info sheet.
            onRetry()
            onOpen()
        }
        is CheckoutStep.Shipping -> ShippingStep(args, onBack)
        else -> Unit
    }
}
