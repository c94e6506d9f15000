package orderscreens

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.common2.DefaultStores.defaultStore as LocalKoinScope
import app.common2.Result2
import app.orderdetail.OrderRepository
import app.orders2.OrderItemCard
import app.theme.AppTheme
import app.ui2.TopBar
import app.user.UserSession
import ch.ricardo.orderdetaildata.data.network.models.UpdateOrderDataModel
import com.qxl.Client.R
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import money2.Currency
import order.OrderAction
import order.OrderDetailEnrichmentCache
import orderdetails2.OrderDetails
import org.koin.compose.koinInject
import androidx.compose.material.OutlinedTextField
import app.ui2.ButtonState
import ch.ricardo.shared.ui.model.composeText
import dorrazo.DorraZoViewModel
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import ui.details.OrderActionListener
import androidx.compose.runtime.produceState
import cancelsale2.CancelSaleData
import nextaction3.NextAction
import nextaction3.NextActionFactory
import app.orders.OrderModel
import nextaction3.RateBuyerNeededBehaviour
import nextaction3.ShipWithSwissPostBehaviour
import ui.details.OrderDetailNavigationEvent
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.ui.unit.dp
import app.article2.ShippingMethod
import app.paymentdetails.PaymentDetailsBottomSheet
import androidx.compose.material.AlertDialog
import androidx.compose.material.TextButton
import app.orders.RemoteResult
import nextaction.BuyerOrderEvent
import nextaction.CancelAnalyticsBehaviour
import nextaction.InspectOrderBehaviour
import nextaction.MarkAsReceivedBehaviour
import nextaction.SecuredMarkAsReceivedBehaviour
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import ui.details.StopResumeObserver

/**
 * An order's detail, bought or sold (written from its callers, app.braneria's order-detail routes): the order, the next
 * actions its timeline names for the signed-in party, and its timeline (orderdetails2.OrderDetails). The order is fetched
 * on entry, and again when the page comes back after having been stopped (a payment), through the order repository, which
 * keeps its row and its timeline (the enrichment) for the screen; an action goes to the backend and its answer replaces
 * both, so the screen follows. [onItemClicked] opens the article,
 * [onReportClicked] the order's payment, [onTrackingClicked] a component's page (the routes' own handlers). A bought
 * order paid by bank transfer (neither picked up nor secured) has its payment information: the bank-transfer slip's
 * sheet (app.paymentdetails), opened as the order detail's OpenPaymentDetailsSheet.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CheckoutScreen(
    titleRes: Int,
    onClose: () -> Unit,
    onItemClicked: (String) -> Unit,
    onReportClicked: (String) -> Unit,
    onTrackingClicked: (Int) -> Unit,
    orderId: String,
    isShowTrackingClickable: Boolean = false,
) {
    val koinScope = LocalKoinScope.current.scope
    val repository: OrderRepository = koinInject(scope = koinScope)
    val enrichments: OrderDetailEnrichmentCache = koinInject(scope = koinScope)
    val session: UserSession = koinInject(scope = koinScope)
    val context = LocalContext.current
    val coroutines = rememberCoroutineScope()
    val order by remember(orderId) { flow { emitAll(repository.listenToOrder(orderId)) } }.collectAsState(null)
    val enrichment by remember(orderId) { enrichments.getOrderEnrichment(orderId) }.collectAsState(null)
    var failed by remember { mutableStateOf(false) }
    // The seller's label download and rating (their next actions' behaviours) and what the label download answered.
    val labelDownload: ShipWithSwissPostBehaviour = koinInject(scope = koinScope)
    val rateBuyer: RateBuyerNeededBehaviour = koinInject(scope = koinScope)
    // The behaviour of a seller's next action as the next actions' factory resolves it by its key (the hand-over's).
    val nextActions: NextActionFactory = koinInject(scope = koinScope)
    var message by remember { mutableStateOf<Int?>(null) }
    // The buyer's next actions' behaviours (received, secured received, inspect, and pay's analytics); an action that asks
    // for a confirmation first (accepting an inspected order, marking a secured order received) is held until confirmed.
    val markReceived: MarkAsReceivedBehaviour = koinInject(scope = koinScope)
    val securedMarkReceived: SecuredMarkAsReceivedBehaviour = koinInject(scope = koinScope)
    val inspect: InspectOrderBehaviour = koinInject(scope = koinScope)
    val payAnalytics: CancelAnalyticsBehaviour = koinInject(scope = koinScope)
    var confirmation by remember { mutableStateOf<RemoteResult?>(null) }
    LaunchedEffect(orderId) { failed = repository.fetchOrder(orderId, true) is Result2.Error }
    // Back after having been stopped (a payment's screens are the checkout's activity), the order is fetched again: its
    // row, which the lists show too, and its timeline.
    val lifecycleOwner = LocalLifecycleOwner.current
    val backgroundEvent = remember { mutableStateOf<Lifecycle.Event?>(null) }
    DisposableEffect(lifecycleOwner, orderId) {
        val observer = StopResumeObserver({ coroutines.launch { failed = repository.fetchOrder(orderId, true) is Result2.Error } }, backgroundEvent)
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    // A tracking number sent (its field has left the screen by then: the stored timeline names the next actions after
    // shipping) refreshes the order's row, which the sold list shows.
    val tracking by koinViewModel<DorraZoViewModel>(scope = koinScope, parameters = { parametersOf(orderId) }).uiStateFlow.collectAsState()
    LaunchedEffect(tracking.closeSheet) { if (tracking.closeSheet) repository.fetchOrder(orderId, true) }
    val run: (suspend () -> Result2<Unit>) -> Unit = { action -> coroutines.launch { failed = action() is Result2.Error } }
    // The payment details sheet, composed once it is first opened (its view model then fetches the slip).
    val paymentSheet = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    var paymentSheetOpened by remember(orderId) { mutableStateOf(false) }
    // Back while the sheet shows hides the sheet (the sheet's layout has no back handling of its own).
    BackHandler(enabled = paymentSheet.isVisible) { coroutines.launch { paymentSheet.hide() } }
    val navigation = OrderActionListener { event ->
        when (event) {
            // A tracking link of the timeline opens in the browser.
            is OrderDetailNavigationEvent.NavigateToWebView -> context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(event.url)))
            OrderDetailNavigationEvent.OpenPaymentDetailsSheet -> {
                paymentSheetOpened = true
                coroutines.launch { paymentSheet.show() }
            }
            // A report of the order opens the dispute form in the browser.
            is OrderDetailNavigationEvent.NavigateToDispute -> context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(event.disputeUrl)))
            else -> Unit
        }
    }
    // A behaviour answers: done (the order's answer replaced its row and timeline), a confirmation to ask (the buyer's,
    // or the seller's hand-over), or the e-mails for a report of the order.
    val runBuyer: (suspend () -> Result2<RemoteResult>) -> Unit = { action ->
        coroutines.launch {
            val result = action()
            failed = result is Result2.Error
            when (val event = (result as? Result2.Success)?.data) {
                is BuyerOrderEvent.Actions, is NextAction.OpenConfirmation -> confirmation = event
                is BuyerOrderEvent.Details -> navigation.onAction(OrderDetailNavigationEvent.NavigateToDispute(orderId, event.sellerEmail, event.buyerEmail))
                else -> Unit
            }
        }
    }
    confirmation?.let { event ->
        val (title, confirmable) = when (event) {
            is BuyerOrderEvent.Actions.Confirm -> R.string.OrderDetailsPage_Buyer_Confirmation_Accept_Order_Title to event.confirmable
            is BuyerOrderEvent.Actions.MarkSecured -> R.string.OrderDetailsPage_Buyer_Confirmation_MarkAsDelivered_Title to event.confirmable
            is NextAction.OpenConfirmation -> R.string.OrderDetailsPage_Seller_Confirmation_Ship_Title to event.confirmable
            else -> return@let
        }
        AlertDialog(
            onDismissRequest = { confirmation = null },
            title = { Text(stringResource(title)) },
            confirmButton = {
                TextButton(onClick = { confirmation = null; runBuyer { confirmable.onConfirmed(orderId) } }) { Text(stringResource(R.string.Common_Confirm)) }
            },
            dismissButton = { TextButton(onClick = { confirmation = null }) { Text(stringResource(R.string.Common_Cancel)) } },
        )
    }

    ModalBottomSheetLayout(
        sheetState = paymentSheet,
        sheetContent = { if (paymentSheetOpened) PaymentDetailsBottomSheet(coroutines, paymentSheet, orderId) else Spacer(Modifier.height(1.dp)) },
    ) {
    Scaffold(topBar = { TopBar(title = stringResource(titleRes), onClick = onClose) }) { padding ->
        Column(
            Modifier.padding(padding).padding(AppTheme.dimensions.spacings.medium).verticalScroll(rememberScrollState()),
        ) {
            (order as? Result2.Success)?.data?.let { row ->
                val sold = row.seller_id == session.getUserId()
                OrderItemCard(
                    modifier = Modifier.fillMaxWidth().clickable { onItemClicked(row.article_id) },
                    title = row.article_title,
                    sellerName = if (sold) row.buyer_name else row.seller_name,
                    imageUrl = row.image_url,
                    totalPrice = Currency.ofWhole(row.total_price),
                    isSecuredOrder = row.secured_order,
                    topContent = {},
                    bottomContent = {},
                )
            }
            if (failed) Text(stringResource(R.string.ErrorState_500_Subtitle))
            message?.let { Text(stringResource(it)) }
            val sold = (order as? Result2.Success)?.data?.seller_id == session.getUserId()
            // The next actions of the order's timeline (the backend names those of the signed-in party).
            enrichment?.timeLine?.nextActions.orEmpty().map { OrderAction.fromKey(it.key) }.forEach { action ->
                when (action) {
                    OrderAction.MARK_AS_DELIVERED, OrderAction.MARK_AS_DELIVERED_BYPASS_SELLER ->
                        Button(onClick = { runBuyer { markReceived.primaryAction(orderId) } }) {
                            Text(stringResource(R.string.OrderDetailsPage_CTA_Buyer_MarkAsReceived_Delivery_Action))
                        }
                    // A secured order is marked received once the buyer confirms it.
                    OrderAction.SECURED_MARK_AS_DELIVERED_BYPASS_SELLER ->
                        Button(onClick = { runBuyer { securedMarkReceived.primaryAction(orderId) } }) {
                            Text(stringResource(R.string.OrderDetailsPage_CTA_Buyer_MarkAsReceived_Delivery_Action))
                        }
                    // The inspected item: accept the order (once confirmed), or report it (the dispute form).
                    OrderAction.INSPECT_ITEM -> {
                        Button(onClick = { runBuyer { inspect.primaryAction(orderId) } }) { Text(stringResource(R.string.OrderDetailsPage_CTA_Buyer_Inspect_Primary_Action)) }
                        Button(onClick = { runBuyer { inspect.secondaryAction(orderId) } }) { Text(stringResource(R.string.OrderDetailsPage_CTA_Buyer_Inspect_Secondary_Action)) }
                    }
                    OrderAction.PAY -> Button(onClick = { runBuyer { payAnalytics.primaryAction(orderId) }; onReportClicked(orderId) }) {
                        Text(stringResource(R.string.OrderDetailsPage_CTA_Buyer_MarkAsPaid_Delivery_Action))
                    }
                    OrderAction.MARK_AS_PAYMENT_RECEIVED, OrderAction.MARK_AS_PAYMENT_RECEIVED_BYPASS_BUYER ->
                        Button(onClick = { run { repository.updateOrder(orderId, UpdateOrderDataModel(paymentStatus = "paid")) } }) {
                            Text(stringResource(R.string.OrderDetailsPage_CTA_Seller_Payment_Action))
                        }
                    // The seller ships: the tracking number, typed, goes to the order (the tracking sheet's view model).
                    OrderAction.SHIP_AS_TRACKED, OrderAction.SHIP -> {
                        // The postal label, downloaded as a file.
                        Button(onClick = {
                            coroutines.launch {
                                val done = (labelDownload.primaryAction(orderId) as? Result2.Success)?.data == NextAction.DownloadCompleted
                                message = if (done) R.string.Download_Done_Title else R.string.Download_Failed_Title
                            }
                        }) { Text(stringResource(R.string.OrderDetailsPage_CTA_Seller_Ship_SwissPost_PrimaryAction)) }
                        TrackingNumberEntry(orderId)
                    }
                    // A pickup order is handed over: its behaviour asks for the confirmation, then marks it shipped.
                    OrderAction.MARK_AS_HANDED_OVER -> Button(onClick = {
                        enrichment?.let { runBuyer { nextActions.create(OrderModel.TimeLine(it.shippingOption.methodId, null, action, null, emptyList(), it.orderUpdates)).primaryAction(orderId) } }
                    }) { Text(stringResource(R.string.OrderDetailsPage_CTA_Seller_Pickup_Delivery_Action)) }
                    // The rating is given on the order's page on the site (the seller's through the rate-buyer behaviour).
                    OrderAction.RATE -> Button(onClick = {
                        coroutines.launch {
                            if (!sold || (rateBuyer.primaryAction(orderId) as? Result2.Success)?.data == NextAction.RateBuyerNeeded) onTrackingClicked(-1)
                        }
                    }) {
                        Text(stringResource(if (sold) R.string.OrderDetailsPage_CTA_Seller_Rating_Action else R.string.OrderDetailsPage_CTA_Buyer_Rating_Action))
                    }
                    // The seller cancels the sale on the order's page on the site; the buyer answers the request here.
                    OrderAction.REQUEST_CANCELATION -> Button(onClick = { onTrackingClicked(-1) }) {
                        Text(stringResource(R.string.OrderDetailsPage_Cancel_Sale_Title))
                    }
                    OrderAction.ANSWER_CANCELATION_REQUEST -> CancellationAnswer(orderId, run)
                    else -> Unit
                }
            }
            // The buyer's payment information (the bank-transfer slip), for orders neither picked up nor secured.
            (order as? Result2.Success)?.data?.takeIf { !sold && !it.secured_order && it.shipping_id.toInt() != ShippingMethod.PICKUP.filterCode }?.let {
                Column(Modifier.fillMaxWidth().clickable { navigation.onAction(OrderDetailNavigationEvent.OpenPaymentDetailsSheet) }.padding(vertical = AppTheme.dimensions.spacings.medium)) {
                    Text(stringResource(R.string.OrderDetailsPage_Payment_Information_Title))
                    Text(stringResource(R.string.OrderDetailsPage_Payment_Information_Subtitle))
                }
            }
            OrderDetails(orderId, navigation)
        }
    }
    }
}

/** The tracking number's field and confirm button (the tracking sheet's content, on its view model). */
@Composable
private fun TrackingNumberEntry(orderId: String) {
    val sheet = koinViewModel<DorraZoViewModel>(scope = LocalKoinScope.current.scope, parameters = { parametersOf(orderId) })
    val state by sheet.uiStateFlow.collectAsState()
    OutlinedTextField(
        value = state.trackingText,
        onValueChange = sheet::onTrackingNumberChanged,
        label = { Text(stringResource(R.string.OrderDetailsPage_AddTrackingNumber_Hint)) },
        singleLine = true,
    )
    state.trackingInformationError?.let { Text(it.composeText()) }
    // An empty number leaves the button disabled.
    Button(enabled = state.submitButton is ButtonState.Enabled, onClick = sheet::onSaveClicked) {
        Text(stringResource(R.string.OrderDetailsPage_AddTrackingNumber_Title))
    }
}

/** The buyer's answer to the seller's cancellation request: the seller's message, accept, or decline with a note. */
@Composable
private fun CancellationAnswer(orderId: String, run: (suspend () -> Result2<Unit>) -> Unit) {
    val koinScope = LocalKoinScope.current.scope
    val acceptInteractor: app.cancelsale.CancelSaleInteractor = koinInject(scope = koinScope)
    val declineInteractor: cancelsale.CancelSaleInteractor = koinInject(scope = koinScope)
    val request by produceState<CancelSaleData?>(null, orderId) { value = (acceptInteractor.fetchCancelSale(orderId) as? Result2.Success)?.data }
    var note by remember { mutableStateOf("") }
    Text(stringResource(R.string.OrderDetails_BuyerCancellation_Accept_Title))
    request?.cancellationMessage?.takeIf { it.isNotEmpty() }?.let { Text(it) }
    Button(onClick = { run { acceptInteractor.acceptCancellation(orderId) } }) {
        Text(stringResource(R.string.OrderDetails_BuyerCancellation_Button_Accept))
    }
    OutlinedTextField(value = note, onValueChange = { note = it }, label = { Text(stringResource(R.string.OrderDetails_BuyerCancellation_Reject_NoteTitle)) })
    Button(onClick = { run { declineInteractor.declineCancellation(orderId, note) } }) {
        Text(stringResource(R.string.OrderDetails_BuyerCancellation_Button_Reject))
    }
}
