/*
 * Shows the payment choices for a purchase and reports which one the user taps. When the view is
 * created, it observes the view model's uiState, loadState and events, then marks loading. It then
 * fetches the user's saved payment methods and the product's payment options, builds the item list
 * and publishes it with a loaded state. A tap posts a selection event through the view model. The
 * add-card button posts AddCreditCard on the BuyViewModel shared with the surrounding buy flow.
 * The load reads viewModel.args, which H assigns from the navigation arguments, so H must have run
 * first.
 */
package ch.ricardo.ui.product.buy.change_payment_method

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.main.core.tracking.Category
import app.main.core.tracking.EventType
import app.main.core.tracking.Page
import app.main.core.tracking.PageType
import app.main.core.tracking.Section
import app.main.data.common.extensions.fetchProduct
import app.main.data.common.extensions.toProductDetails
import app.main.data.common.extensions.toProductPaymentOption
import app.main.data.common.extensions.track
import app.main.ui.product.buy.AddCreditCard
import app.main.ui.product.buy.BuyViewModel
import app.main.ui.product.buy.paymentmethod.EventObserver
import app.main.ui.product.buy.paymentmethod.LoadStateObserver
import app.main.ui.product.buy.paymentmethod.PaymentMethodFragmentArgs
import app.main.ui.product.buy.paymentmethod.PaymentMethodSelected
import app.main.ui.product.buy.paymentmethod.PaymentMethodViewModel
import app.main.ui.product.buy.paymentmethod.PaymentMethodsLoaded
import app.main.ui.product.buy.paymentmethod.PaymentMethodsLoading
import app.main.ui.product.buy.paymentmethod.PaymentMethodsUiState
import app.main.ui.product.buy.paymentmethod.PaymentOptionSelected
import app.main.ui.product.buy.paymentmethod.UiStateObserver
import ch.ricardo.base.BaseFragment
import ch.ricardo.base.BaseViewModel
import ch.ricardo.data.models.response.product.PaymentOption
import ch.ricardo.ui.product.buy.change_payment_method.adapter.CreditCard
import ch.ricardo.ui.product.buy.change_payment_method.adapter.GooglePay
import ch.ricardo.ui.product.buy.change_payment_method.adapter.PaymentMethodItem
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.qxl.Client.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class PaymentMethodFragment : BaseFragment() {

    override val layoutId = R.layout.fragment_payment_method
    override fun provideViewModel(): BaseViewModel = viewModel

    private val args: PaymentMethodFragmentArgs by navArgs()
    val viewModel: PaymentMethodViewModel by viewModel()
    private val sharedViewModel: BuyViewModel by sharedViewModel()
    /**
     * Tracks a click, then emits PaymentMethodSelected for a saved user method or
     * PaymentOptionSelected for a product option. userPaymentMethod wins if both are set, and an
     * item with neither emits nothing after the tracking call.
     */
    private val onSelectedPaymentMethod: (PaymentMethodItem) -> Unit = {
        viewModel.tracker.track(
                EventType.EventType_Click.value,
                Page.PAGE_ChoosePaymentMethod.value,
                Category.Category_Payment.value,
                PageType.PageType_Other.value,
                Section.Section_Buy.value
        )
        when {
            (it.userPaymentMethod != null) -> {
                viewModel.events.value = PaymentMethodSelected(
                        paymentMethod = it.userPaymentMethod)
            }
            (it.paymentOption != null) -> {
                viewModel.events.value = PaymentOptionSelected(
                        paymentOption = it.paymentOption)
            }
        }
    }

    override fun H(bundle: Bundle?) {
        super.H(bundle)
        // Copies the navigation arguments into the view model; the load in onViewCreated reads
        // userId and articleId from them.
        viewModel.args = args.paymentMethodArgs
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        requireView().findViewById<MaterialToolbar>(R.id.toolbar).setNavigationOnClickListener {
            findNavController().navigateUp()
        }
        requireView().findViewById<MaterialButton>(R.id.addCreditCard).setOnClickListener {
            // Posted on the shared BuyViewModel rather than this screen's own view model, so the
            // flow hosting this screen handles adding a card.
            sharedViewModel.events.value = AddCreditCard
        }

        // Observers are bound to the view lifecycle before loadState is set to loading below, so
        // LoadStateObserver receives the loading value.
        viewModel.uiState.observe(viewLifecycleOwner, UiStateObserver(this))
        viewModel.loadState.observe(viewLifecycleOwner, LoadStateObserver(this))
        viewModel.events.observe(viewLifecycleOwner, EventObserver(this))

        viewModel.loadState.value = PaymentMethodsLoading
        // Runs both fetches in order: saved user methods, then the product. On failure loadState
        // is still set to loaded, so loading ends, and the error goes to handleError.
        viewModel.launchWithErrorHandling(
                action = {
                    val userPaymentMethods = viewModel.checkoutInteractor.getPaymentMethods(
                            userId = viewModel.args.userId)
                    val article = viewModel.productRepository.fetchProduct(viewModel.args.articleId).toProductDetails()
                    val productPaymentOptions = article.paymentOptions.toMutableList()
                    when (viewModel.checkoutInfo.amount < 0.5) {
                        // Amounts below 0.5 drop the credit card option; for example, 0.40 removes
                        // it and 0.50 keeps it.
                        true -> productPaymentOptions.remove(PaymentOption.CREDIT_CARD)
                        else -> { /* Ignore */ }
                    }
                    val paymentOptions = productPaymentOptions.map { it.toProductPaymentOption() }
                    val paymentMethodItems = mutableListOf<PaymentMethodItem>()
                    if (paymentOptions.contains(CreditCard)) {
                        // When the mapped options include CreditCard, Google Pay is listed first,
                        // and CreditCard itself is filtered out of the option items on the next
                        // line.
                        viewModel.hasCreditCard = true
                        paymentMethodItems += PaymentMethodItem(GooglePay)
                    }
                    paymentMethodItems += paymentOptions.filterNot { it is CreditCard }.map { PaymentMethodItem(it) }
                    if (viewModel.hasCreditCard) {
                        // Adds an item with no option and no user method ahead of the saved
                        // methods. For example, options CreditCard and X with two saved methods
                        // give GooglePay, X, this empty item, then both saved methods.
                        paymentMethodItems += PaymentMethodItem()
                        paymentMethodItems += userPaymentMethods.map { PaymentMethodItem(userPaymentMethod = it) }
                    }
                    viewModel.uiState.value = PaymentMethodsUiState(
                            items = paymentMethodItems,
                            hasCreditCard = viewModel.hasCreditCard
                    )
                    viewModel.loadState.value = PaymentMethodsLoaded
                    viewModel.tracker.track(
                            EventType.EventType_PageView.value,
                            Page.PAGE_UserPaymentMethods.value,
                            Category.Category_Payment.value,
                            PageType.PageType_Other.value,
                            Section.Section_Buy.value
                    )
                },
                error = { e: Throwable ->
                    viewModel.loadState.value = PaymentMethodsLoaded
                    viewModel.handleError(e)
                }
        )
    }
}
