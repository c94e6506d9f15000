/*
 * Composable checkout completion screen that combines the completion view model's state with three
 * injected interactors: one for the delivery choice, one for the shipping address and one for the
 * payment options. The view model's step list drives a HorizontalPager the user cannot swipe, so
 * back and the bottom button are the only ways to change page. Leaving a non-pickup step first
 * verifies the address and stays on the page when it is refused; on the last page the button calls
 * completePurchase. Payment and dismissal events from the view model go out through onPayment and
 * onClose.
 */
package app.checkout.ui3

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.address.ShippingAddress
import app.article2.ShippingMethod
import app.checkout.ui.ErrorState
import app.ui2.ButtonState
import app.ui2.TopBar
import ch.ricardo.checkout.CheckoutArgs
import ch.ricardo.checkout.completion.ui.paymentmethod.PaymentMethodItem
import app.common2.BaseInteractor
import app.common2.Result2
import ch.ricardo.shared.ui.model.composeText
import checkout.buynow.PaymentInformation
import checkout.completion.payment.CompletionInteractor
import checkout.shipping2.ShippingAddressInteractor
import checkout.step.CheckoutStep
import com.qxl.Client.R
import evverix.EvveRix
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

/**
 * The checkout's completion (written from its callers: the checkout graph's "completion" destination): the
 * completion view model's steps in a pager that only the buttons turn, the delivery method with the shipping
 * address (autocompleted and verified before the next step), then the payment method (with the buyer protection's
 * information for the secured methods), the total, and the order created with the last step's button. The created
 * order's payment, a dismissal, the close and the information go to the callers.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CheckoutScreen(
    args: CheckoutArgs,
    onBack: () -> Unit,
    onClose: () -> Unit,
    onPhoneVerification: () -> Unit,
    onPayment: (PaymentInformation) -> Unit,
    onCompleteProfile: () -> Unit,
    onMoneyGuardInformation: () -> Unit,
) {
    // The view model and the payment-step interactor are both built with the checkout args as
    // parameters.
    val viewModel = koinViewModel<CompletionViewModel>(parameters = { parametersOf(args) })
    val completion = koinInject<CompletionInteractor>()
    val addresses = koinInject<ShippingAddressInteractor>()
    val paymentSteps = koinInject<BaseInteractor>(parameters = { parametersOf(args) })
    // remember(args) keeps the same flow across recompositions and rebuilds it only when args
    // change; until it emits, paymentStep is null and the payment page lists no options.
    val paymentStep by remember(args) { paymentSteps.getPaymentStepData(args.id) }.collectAsState(initial = null)
    val viewState by viewModel.viewState.collectAsState()
    val completionState by completion.getCompletionState().collectAsState()
    val address by addresses.getAddressFlow().collectAsState()
    val content = viewState.content
    // One page per step in the view model's current step list.
    val pagerState = rememberPagerState { content.screenModels.size }
    val scope = rememberCoroutineScope()
    // Set by each continue tap's address check; while true the warning shows under the address
    // form.
    var addressRefused by remember { mutableStateOf(false) }

    // Both events are passed to the callers through runOnce; any other event is ignored here.
    when (val event = content.checkoutEvent) {
        is CompletionNavigation.NavigateToPayment -> event.runOnce { onPayment(event.paymentInformation) }
        is CompletionNavigation.Dismiss -> event.runOnce(onClose)
        else -> Unit
    }
    // Back scrolls the pager one page left with animation and closes only from the first page:
    // from index 2 it goes to index 1, and at index 0 it calls onClose. The top bar and the system
    // back both use this.
    val back = {
        if (pagerState.currentPage > 0) scope.launch { pagerState.animateScrollToPage(pagerState.currentPage - 1) } else onClose()
    }
    BackHandler { back() }

    // The selection is looked up in the delivery methods map by its label; it is null when no
    // entry matches.
    val selected = completionState.deliveryMethods[completionState.selectedDeliveryMethodLabel.label]
    // A null selection compares as not pickup, so the address form stays visible until a pickup
    // method is chosen.
    val pickup = selected?.deliveryOption?.legacyDeliveryId == ShippingMethod.PICKUP.filterCode
    // True on the last page, for example index 2 of 3 pages; it switches the button's action to
    // completePurchase and its label to the view model's title.
    val lastPage = pagerState.currentPage + 1 == pagerState.pageCount

    Column(Modifier.fillMaxSize()) {
        TopBar(title = stringResource(content.navigationBarTitle)) { back() }
        // An error replaces the pager, total and button; only the top bar remains.
        if (viewState.error != null) {
            ErrorState()
            return@Column
        }
        // With user scrolling off, pages change only through back and the button, so the address
        // check cannot be skipped by swiping.
        HorizontalPager(state = pagerState, modifier = Modifier.weight(1f), userScrollEnabled = false) { page ->
            Column(
                Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Each page renders by its step's type; a Loading step shows only a spinner.
                when (content.screenModels[page]) {
                    CheckoutStep.Loading -> CircularProgressIndicator()
                    CheckoutStep.DeliveryStep, CheckoutStep.RapidCheckout -> {
                        Text(stringResource(R.string.Checkout_DeliveryMethod))
                        completionState.deliveryMethods.forEach { (label, method) ->
                            Choice(label, label == completionState.selectedDeliveryMethodLabel.label) {
                                // Choosing a method goes through the interactor; the radio state
                                // follows completionState, not local state.
                                scope.launch { completion.setDeliveryMethod(label, false, method.deliveryOption.price) }
                            }
                        }
                        // Pickup needs no address, so the form and its warning are hidden then.
                        if (!pickup) {
                            Text(stringResource(R.string.Checkout_DeliveryAddress))
                            AddressForm(address, addresses)
                            if (addressRefused) Text(stringResource(R.string.Checkout_DeliveryAddress_BadAddressWarning))
                        }
                    }
                    CheckoutStep.PaymentStep -> {
                        Text(stringResource(R.string.Checkout_PaymentMethod))
                        // Options come only from a successful payment step result; loading or
                        // failure gives an empty list, and distinct drops items that are equal.
                        val options = (paymentStep as? Result2.Success)?.data?.options.orEmpty().distinct()
                        options.forEach { item ->
                            Choice(stringResource(item.title), item.paymentMethod == completionState.selectedPaymentMethod) {
                                // The choice is reported to the payment interactor; an item shows
                                // as selected when its method equals the completion state's
                                // selected method.
                                scope.launch { paymentSteps.onPaymentOptionSelected(item.paymentMethod) }
                            }
                        }
                        // The secured methods' banner (app/checkout4's ShowTorvoTorBanner): a tap opens the buyer protection's information.
                        if (options.any { it is PaymentMethodItem.TorvoTor }) {
                            // A single link is shown however many such options there are, and it
                            // just forwards the tap to onMoneyGuardInformation.
                            TextButton(onClick = onMoneyGuardInformation) { Text(stringResource(R.string.TorvoTor_Small_Inline_Message_Content)) }
                        }
                    }
                }
            }
        }
        Row(Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(stringResource(R.string.Checkout_Total))
            // The total is recomputed from the article model on each composition and shown after a
            // fixed currency prefix.
            Text("CHF " + content.articleModel.calculateTotal().toFormattedString())
        }
        val button = content.primaryCtaState
        // Enabled only when the view model's button state is Enabled and either a delivery method
        // is selected or the step list is exactly [PaymentStep], which needs no delivery method.
        Button(
            onClick = {
                if (lastPage) {
                    // On the last page no address check runs; the purchase is handed to the view
                    // model.
                    viewModel.completePurchase()
                } else {
                    scope.launch {
                        // The shipping address is verified (required fields, then the backend's check) before the next step.
                        addressRefused = !pickup && addresses.verifyAddress(address) !is EvveRix.Success
                        // For pickup the && stops before verifyAddress, so the flag clears and the
                        // pager advances; otherwise only a Success result advances one page, and a
                        // refusal keeps the page and shows the warning.
                        if (!addressRefused) pagerState.animateScrollToPage(pagerState.currentPage + 1)
                    }
                }
            },
            enabled = button is ButtonState.Enabled && (selected != null || content.screenModels == listOf(CheckoutStep.PaymentStep)),
            modifier = Modifier.fillMaxWidth().padding(16.dp),
        ) {
            // Every page but the last reads Continue; the last shows the title from the view
            // model's button state.
            Text(if (lastPage) button.title.composeText() else stringResource(R.string.Common_Continue))
        }
    }
}

@Composable
private fun Choice(text: String, selected: Boolean, onSelect: () -> Unit) {
    // The row and the radio share onSelect, so a tap on either the text or the radio selects the
    // choice.
    Row(Modifier.fillMaxWidth().clickable(onClick = onSelect)) {
        RadioButton(selected = selected, onClick = onSelect)
        Text(text, Modifier.padding(top = 12.dp))
    }
}

/** The shipping address's fields; the street and the zip code offer the backend's completions. */
@Composable
private fun AddressForm(address: ShippingAddress, addresses: ShippingAddressInteractor) {
    val scope = rememberCoroutineScope()
    // Street suggestions from the latest lookup; picking one clears them.
    var streets by remember { mutableStateOf(emptyList<String>()) }
    var places by remember { mutableStateOf(emptyList<Pair<String, String>>()) }
    // Each keystroke goes to the address interactor, and the field shows the address from its
    // flow, so typed text appears once the interactor has stored it.
    Field(R.string.ChangeDeliveryAddress_FirstName, address.firstName) { scope.launch { addresses.updateFirstName(it) } }
    Field(R.string.ChangeDeliveryAddress_LastName, address.lastName) { scope.launch { addresses.updateLastName(it) } }
    Field(R.string.ChangeDeliveryAddress_StreetName, address.primaryAddressLine) {
        scope.launch {
            addresses.setStreet(it)
            // The street is stored first, then completions are fetched for it; a failed lookup
            // empties the list.
            streets = (addresses.autoCompleteStreet(it) as? EvveRix.Success)?.data.orEmpty()
        }
    }
    // Picking a suggestion replaces the street and hides the list.
    streets.forEach { street -> Text(street, Modifier.clickable { scope.launch { addresses.setStreet(street); streets = emptyList() } }) }
    Field(R.string.ChangeDeliveryAddress_StreetNr, address.streetNumber) { scope.launch { addresses.setHouseNumber(it) } }
    Field(R.string.ChangeDeliveryAddress_ZipCode, address.zipCode) {
        scope.launch {
            addresses.setZipCode(it)
            // Each result is reduced to a zip and city pair, for example zip 8001 with city Zurich
            // becomes the row "8001 Zurich".
            places = (addresses.autoCompleteZipAndCity(it) as? EvveRix.Success)?.data.orEmpty().map { p -> p.zip to p.city }
        }
    }
    // Picking a row sets both the zip code and the city, then hides the list.
    places.forEach { (zip, city) ->
        Text("$zip $city", Modifier.clickable { scope.launch { addresses.setZipCode(zip); addresses.setCity(city); places = emptyList() } })
    }
    Field(R.string.ChangeDeliveryAddress_City, address.city) { scope.launch { addresses.setCity(it) } }
}

@Composable
private fun Field(label: Int, value: String, onChange: (String) -> Unit) {
    // label is a string resource id, resolved during composition.
    OutlinedTextField(value = value, onValueChange = onChange, label = { Text(stringResource(label)) }, modifier = Modifier.fillMaxWidth())
}
