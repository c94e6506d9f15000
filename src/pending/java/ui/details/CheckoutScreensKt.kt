/*
 * Builds a Compose checkout screen around an order detail view model that Koin creates from the
 * url and showSheet flag. CheckoutScreen collects the view model's ui state and passes it to
 * CheckoutContent, which shows a loading indicator, a retry button or the order list, all under
 * pull-to-refresh. Navigation events in that state go through HandleCheckoutState, which consumes
 * each event once and then opens a link, calls a route callback with an integer, or picks an
 * OrderSheetType. CheckoutScreen holds sheetType and sheetState: the navigation callback writes
 * them and the bottom sheet reads them. LifecycleObserver calls the view model's onResume only on
 * a resume that follows a stop.
 */
package ui.details

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import bottombar.CheckoutBottomBar
import ch.ricardo.shared.ui.model.getString
import com.qxl.Client.R
import common.SingleEvent
import components.DetailTopBar
import components.TextRows
import errorview.RetryButton
import inlinemessage.InlineMessageCard
import inlinemessage.SuccessInlineMessage
import inlinemessage.WarningInlineMessage
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import orderdetail.CancelOrderEvent
import app.orders2.OrderSheetHost
import sheet.OrderSheetType
import app.theme.AppTheme
import util.openUrl

/**
 * Owns the sheet state and the view model, and connects every ui callback to either a view model
 * call or one of the caller's navigation lambdas.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CheckoutScreen(
    titleRes: Int,
    onBack: () -> Unit,
    onNavigate: (String) -> Unit,
    onDismiss: (String) -> Unit = {},
    onTitleClick: (Int) -> Unit,
    url: String,
    showSheet: Boolean = false
) {
    // Captured so that any sheet state change can dismiss the software keyboard first.
    val keyboardController = LocalSoftwareKeyboardController.current
    val sheetType = remember { mutableStateOf(OrderSheetType.None) }
    // confirmValueChange always returns true, so no transition is vetoed and it only adds the
    // keyboard hide; with skipHalfExpanded, show() opens the sheet straight to expanded.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = {
            keyboardController?.hide()
            true
        },
        skipHalfExpanded = true
    )
    val scope = rememberCoroutineScope()
    // Both url and showSheet go to the Koin factory as parameters, so the view model is built for
    // this url.
    val viewModel: OrderDetailViewModel = koinViewModel(parameters = { parametersOf(url, showSheet) })
    // Every new uiState value recomposes this screen, and that recomposition also re-runs
    // HandleCheckoutState.
    val state by viewModel.uiState.collectAsState()
    // The observer is tied to the current lifecycle owner, so onResume is not called on the first
    // resume, only after the screen has been stopped and shown again.
    LifecycleObserver(LocalLifecycleOwner.current) { viewModel.onResume() }
    // This call runs on every recomposition; the SingleEvent it receives makes each navigation
    // action happen at most once. onNavigate here is onTitleClick, not the screen's onNavigate.
    HandleCheckoutState(
        context = LocalContext.current,
        event = state.navigationEvent,
        onNavigate = onTitleClick,
        onDismiss = onDismiss,
        onRetry = { viewModel.retryOnError() },
        onNavigationItem = { sheet ->
            // Remember which sheet to show, then open it in a scope that outlives the consumed event
            sheetType.value = sheet
            scope.launch { sheetState.show() }
        }
    )
    // Keeps the theme's large rounded corners at the top and flattens the bottom corners, because
    // the sheet sits on the bottom edge.
    val sheetShape = MaterialTheme.shapes.large.copy(bottomStart = CornerSize(0.dp), bottomEnd = CornerSize(0.dp))
    // The sheet content reads sheetType on each composition, so whichever type the navigation
    // callback stored last is the one shown.
    ModalBottomSheetLayout(
        sheetContent = {
            OrderSheetHost.showSheet(sheetType.value, sheetState, scope, url)
        },
        sheetState = sheetState,
        sheetShape = sheetShape
    ) {
        Column {
            // The url is passed as the title, and CheckoutContent hands it to CheckoutBottomBar.
            CheckoutContent(
                title = url,
                onBack = onBack,
                titleRes = titleRes,
                orderUiModel = state.orderUiModel,
                onRetry = { viewModel.retryOnError() },
                onPullToRefresh = { viewModel.pullToRefresh() },
                onItemClick = onNavigate,
                onRetryItem = { onTitleClick(OrderDetailRoute.RatingRoute.RATING) },
                isLoading = state.loading,
                isRefreshing = state.refreshing,
                error = state.error,
                navigationHandler = viewModel
            )
        }
    }
    // The system back press calls the same onBack as the top bar's navigation icon.
    BackHandler { onBack() }
}

/**
 * A disabled item still shows its title and subtitle, but gets a null click handler instead of
 * item.onClick.
 */
@Composable
fun ItemSummary(item: ItemSummaryModel) {
    val modifier = Modifier
        .padding(vertical = AppTheme.dimensions.spacings.medium)
    TextRows(
        modifier = modifier,
        title = stringResource(item.title),
        subtitle = item.subtitle?.let { stringResource(it) },
        enabled = item.enabled,
        onClick = if (item.enabled) item.onClick else null
    )
}

/**
 * The whole OrderActionsSection is a single lazy item, so it scrolls as one block. The padding
 * stacks: the Scaffold's insets first, then medium horizontal, then medium top.
 */
@Composable
fun OrderContent(
    paddingValues: PaddingValues,
    articleModel: OrderUiModel,
    messageModel: MessageModel?,
    orderState: CancelOrderEvent,
    navigationHandler: OrderNavigationHandler,
    navigationItems: List<ItemSummaryModel>,
    onItemClick: ((String) -> Unit)?,
    onRetry: (() -> Unit)?
) {
    LazyColumn(
        modifier = Modifier
            .padding(paddingValues)
            .padding(horizontal = AppTheme.dimensions.spacings.medium)
            .padding(top = AppTheme.dimensions.spacings.medium)
    ) {
        item {
            OrderActionsSection(
                navigationHandler = navigationHandler,
                navigationItems = navigationItems,
                onItemClick = onItemClick,
                onRetry = onRetry,
                articleModel = articleModel,
                messageModel = messageModel,
                orderState = orderState
            )
        }
    }
}

/**
 * Every parameter except orderUiModel has a default, including a DefaultOrderNavigationHandler, so
 * this can be composed without a view model.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CheckoutContent(
    title: String = "",
    onBack: () -> Unit = {},
    titleRes: Int = R.string.Checkout_Your_Purchase,
    orderUiModel: OrderDetailUiModel,
    onRetry: () -> Unit = {},
    onPullToRefresh: () -> Unit = {},
    onItemClick: (String) -> Unit = {},
    onRetryItem: () -> Unit = {},
    isLoading: Boolean = false,
    isRefreshing: Boolean = false,
    error: DetailState? = null,
    navigationHandler: OrderNavigationHandler = DefaultOrderNavigationHandler()
) {
    val articleModel = orderUiModel.orderUiModel
    // isRefreshing drives both this state and the indicator below; onPullToRefresh runs when the
    // user releases a pull past the threshold.
    val pullRefreshState = rememberPullRefreshState(refreshing = isRefreshing, onRefresh = onPullToRefresh)
    val navigationItems = orderUiModel.navigationItems
    // pullRefresh is placed on the Box around the Scaffold, so the gesture works over the whole
    // screen, and the indicator drawn later in the Box sits above the Scaffold.
    Box(modifier = Modifier.pullRefresh(pullRefreshState).fillMaxSize()) {
        Scaffold(
            topBar = {
                DetailTopBar(title = stringResource(titleRes), onNavigationClick = onBack)
            },
            bottomBar = {
                if (error == null && !isLoading) {
                    // The bottom bar appears only together with the order list. For example, with
                    // isLoading true or a non-null error the bar is hidden.
                    CheckoutBottomBar(title, navigationHandler)
                }
            }
        ) { paddingValues ->
            when {
                // Loading is checked first, so isLoading true with a non-null error still shows
                // the indicator and not the retry button.
                isLoading -> LoadingIndicator()
                // This onRetry reloads the screen; the list's own onRetry is onRetryItem, which in
                // CheckoutScreen navigates to the rating route instead.
                error != null -> RetryButton(onClick = onRetry)
                else -> OrderContent(
                    paddingValues = paddingValues,
                    articleModel = articleModel,
                    messageModel = orderUiModel.messageModel,
                    orderState = orderUiModel.orderState,
                    navigationHandler = navigationHandler,
                    navigationItems = navigationItems,
                    onItemClick = onItemClick,
                    onRetry = onRetryItem
                )
            }
        }
        PullRefreshIndicator(isRefreshing, pullRefreshState, Modifier.align(Alignment.TopCenter))
    }
}

/**
 * Trace: ON_CREATE is stored, ON_START is skipped, and ON_RESUME sees ON_CREATE and does nothing.
 * Later ON_PAUSE and ON_STOP are stored, the next ON_START is skipped, and the following ON_RESUME
 * sees ON_STOP and calls onEvent.
 */
@Composable
fun LifecycleObserver(
    lifecycleOwner: LifecycleOwner,
    onEvent: () -> Unit
) {
    // Starts as ON_ANY so no stop has been seen yet; the value survives recomposition because of
    // remember.
    var currentEvent by remember { mutableStateOf(Lifecycle.Event.ON_ANY) }
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            // Notify only when the screen comes back after having been stopped
            if (event == Lifecycle.Event.ON_RESUME && currentEvent == Lifecycle.Event.ON_STOP) {
                onEvent()
            }
            // Recorded after the check; ON_START is skipped so a stop is still seen at the
            // following resume.
            if (event != Lifecycle.Event.ON_START) currentEvent = event
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer when the composable leaves, or when the owner changes, stops
        // callbacks to a screen that is no longer shown.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
}

/**
 * Turns at most one pending NavigationEvent into a side effect. A null event, an event already
 * consumed, or an unlisted event does nothing.
 */
@Composable
fun HandleCheckoutState(
    context: Context,
    event: SingleEvent<NavigationEvent>?,
    onNavigate: (Int) -> Unit,
    onDismiss: (String) -> Unit,
    onRetry: () -> Unit,
    onNavigationItem: @Composable (OrderSheetType) -> Unit
) {
    // getContentIfNotHandled marks the event as consumed, so a later recomposition with the same
    // SingleEvent falls through to else.
    when (val navigationEvent = event?.getContentIfNotHandled()) {
        is NavigationEvent.OpenUrl -> openUrl(context, navigationEvent.url)
        is NavigationEvent.Dial -> openUrl(context, navigationEvent.number)
        // Home, Settings, Rating and Dispute pass plain integers, while Summary and Checkout pass
        // OrderDetailRoute constants; all of them go through the same onNavigate callback.
        NavigationEvent.Home -> onNavigate(5)
        NavigationEvent.Settings -> onNavigate(7)
        NavigationEvent.Summary -> onNavigate(OrderDetailRoute.CopyResellRoute.COPY_RESELL)
        NavigationEvent.Rating -> onNavigate(8)
        NavigationEvent.Checkout -> onNavigate(OrderDetailRoute.RatingRoute.RATING)
        // Help does not navigate to a route; it calls onDismiss with a fixed key.
        NavigationEvent.Help -> onDismiss("checkout")
        NavigationEvent.Dispute -> onNavigate(9)
        // The four sheet events only choose a sheet type; in CheckoutScreen, onNavigationItem
        // stores that type and opens the sheet.
        NavigationEvent.CancelAccepted -> onNavigationItem(OrderSheetType.CancellationAccepted)
        NavigationEvent.CancelRejected -> onNavigationItem(OrderSheetType.CancellationRejected)
        NavigationEvent.PaymentDetails -> onNavigationItem(OrderSheetType.PaymentDetails)
        NavigationEvent.TrackingDetails -> onNavigationItem(OrderSheetType.AddTrackingDetails)
        else -> Unit
    }
}

/**
 * Maps the order state to an inline message. Any other state leaves the Row empty, but its bottom
 * padding still applies.
 */
@Composable
fun OrderStatusMessage(state: CancelOrderEvent) {
    Row(
        modifier = Modifier
            .padding(bottom = AppTheme.dimensions.spacings.medium)
    ) {
        when (state) {
            is CancelOrderEvent.Completed -> {
                SuccessInlineMessage(
                    title = state.message.getString(),
                    subtitle = stringResource(R.string.OrderDetailsPage_Buyer_InlineMessage_OrderCompleted_Subtitle)
                )
            }
            is CancelOrderEvent.Cancelled -> {
                WarningInlineMessage(
                    title = stringResource(R.string.OrderDetailsPage_Buyer_InlineMessage_OrderCancelled_Title),
                    subtitle = stringResource(R.string.OrderDetailsPage_Buyer_InlineMessage_OrderCancelled_Subtitle, state.message.getString())
                )
            }
            is CancelOrderEvent.CancellationRequested -> {
                WarningInlineMessage(
                    title = stringResource(R.string.OrderDetailsPage_Seller_InlineMessage_CancellationRequested_Title),
                    subtitle = stringResource(R.string.OrderDetailsPage_Buyer_InlineMessage_OrderCancelled_Subtitle, state.message.getString())
                )
            }
            is CancelOrderEvent.UnsupportedFeature -> {
                WarningInlineMessage(
                    title = stringResource(R.string.OrderDetailsPage_Buyer_InlineMessage_Unknown_Title),
                    subtitle = stringResource(R.string.OrderDetailsPage_Buyer_InlineMessage_Unknown_Subtitle)
                )
            }
            else -> Unit
        }
    }
}

@Composable
fun InlineMessage(messageModel: MessageModel?) {
    // A null model renders nothing at all, not even the padded Row.
    messageModel?.let { model ->
        Row(
            modifier = Modifier
                .padding(bottom = AppTheme.dimensions.spacings.medium)
        ) {
            InlineMessageCard(
                title = model.title.getString(),
                subtitle = model.subtitle.getString()
            )
        }
    }
}
