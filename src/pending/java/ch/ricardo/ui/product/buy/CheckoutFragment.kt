/*
 * Checkout screen for buying one article. onCreate works out the article id, either from the
 * navigation arguments or, after a deeplink return, from values saved in preferences, then fetches
 * the article and checks the address before calling onArticleLoaded. onViewCreated starts in the
 * loading state, sends clicks to the checkout view model and attaches observer objects that
 * receive this fragment for purchase events, view state, state events, session and buy state. A
 * fragment result listener applies an address chosen on another screen to the view model and to
 * the buyer lines in the view state.
 */
package ch.ricardo.ui.product.buy

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.navArgs
import ch.ricardo.base.BaseFragment
import ch.ricardo.base.BaseViewModel
import ch.ricardo.ui.product.buy.models.AddressValidationStatus
import ch.ricardo.ui.product.buy.models.ShippingAddressInfo
import ch.ricardo.ui.web.WebViewInternalArgs
import ch.ricardo.util.deeplinking.StripeAuthSuccess
import ch.ricardo.util.ui.views.BuyerProtectionView
import ch.ricardo.util.ui.views.LoadingButton
import com.google.android.material.appbar.MaterialToolbar
import com.qxl.Client.R
import kotlinx.coroutines.InternalCoroutinesApi
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import shop.app.session.SessionViewModel
import shop.app.ui.product.checkout.BuyStateObserver
import shop.app.ui.product.checkout.BuyViewModel
import shop.app.ui.product.checkout.CheckoutArgs
import shop.app.ui.product.checkout.PurchaseEventObserver
import shop.app.ui.product.checkout.SessionObserver
import shop.app.ui.product.checkout.ShowBuyerProtectionDetails
import shop.app.ui.product.checkout.StateEventObserver
import shop.app.ui.product.checkout.ViewStateObserver
import shop.app.ui.product.checkout.WebViewDirections
import shop.app.ui.product.checkout.model.UserInformation
import shop.app.util.view.extensions.hide
import shop.app.util.view.extensions.navigate
import shop.app.util.view.extensions.setupActivity
import shop.app.util.view.extensions.show

class CheckoutFragment : BaseFragment() {

    override val layoutId = R.layout.fragment_checkout
    /**
     * Scoped to this fragment, while the session and buy state view models below are shared with
     * the hosting activity, so their state outlives this screen.
     */
    val checkoutViewModel: CheckoutViewModel by viewModel()
    val sessionViewModel: SessionViewModel by sharedViewModel()
    val stateViewModel: BuyViewModel by sharedViewModel()
    val args: CheckoutArgs by navArgs()

    val dependency: u0.e.b.e.p.c by inject()

    companion object {

        const val DEFAULT_INDEX = 0
    }

    /**
     * The path is appended directly to the base address, so it must carry its own leading slash;
     * navigation starts from the checkout destination.
     */
    fun openWebView(path: String, title: String) {
        val link = "https://www.marketplace.example" + path
        val args = WebViewInternalArgs(link, title)
        navigate(R.id.checkoutFragment, WebViewDirections(args, null))
    }

    /**
     * Reverses showLoading: hides the spinner and shows the bottom bar and scrollable content.
     */
    fun showContent() {
        requireView().findViewById<ProgressBar>(R.id.progress).hide()
        requireView().findViewById<ConstraintLayout>(R.id.bottomContainer).show()
        requireView().findViewById<ScrollView>(R.id.contentView).show()
    }

    /**
     * Hands the checkout view model to BaseFragment as this screen's view model.
     */
    override val viewModel: BaseViewModel
        get() = checkoutViewModel

    override fun onBackPressed() {
        super.onBackPressed()
        // Notifies the checkout interactor after the default back handling has run.
        checkoutViewModel.checkoutInteractor.onExit()
    }

    @OptIn(InternalCoroutinesApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        checkoutViewModel.run {
            val deeplinkAction = args.deeplinkAction
            // A var, because a deeplink return can replace the missing id with the stored one.
            var articleId = args.sourceId
            // Coming back from a deeplink: restore the article and quantity stored before leaving the app
            if (articleId == null && deeplinkAction != null) {
                articleId = preferencesManager.getString("CHECKOUT_ARTICLE_ID")
                quantity = preferencesManager.getInt("SELECTED_QUANTITY")
                // The stored values are removed once read, so a later checkout opened without a
                // deeplink cannot pick up a stale article or quantity.
                preferencesManager.remove("CHECKOUT_ARTICLE_ID")
                preferencesManager.remove("SELECTED_QUANTITY")
            }
            // With no id from either source, nothing is loaded and the screen stays in its loading
            // state.
            articleId?.let { id ->
                val job = launchRequest {
                    repository.articleViewModelFetcher(id)
                    checkAddressValidation()
                }
                // onCancelling = false runs the handler only once the job has fully finished,
                // whether it succeeded, failed or was cancelled, and invokeImmediately = true runs
                // it at once if the job is already done. Either way onArticleLoaded is called
                // exactly once per launched request.
                job.invokeOnCompletion(onCancelling = false, invokeImmediately = true) {
                    onArticleLoaded(id, deeplinkAction)
                }
            }
        }

    }

    /**
     * Only acts when the screen was reached through a successful Stripe authentication deeplink.
     * It locks the buy button in its loading state, blocks changing the payment method and shows a
     * processing dialog.
     */
    fun showPaymentProcessing() {
        if (args.deeplinkAction is StripeAuthSuccess) {

            requireView().findViewById<LoadingButton>(R.id.buyButton).startLoading()
            requireView().findViewById<TextView>(R.id.changePaymentMethod).isEnabled = false

            showProgressDialog(getString(R.string.Checkout_ProcessingPayment))
        }
    }

    fun showLoading() {
        requireView().findViewById<ProgressBar>(R.id.progress).show()
        requireView().findViewById<ConstraintLayout>(R.id.bottomContainer).hide()
        requireView().findViewById<ScrollView>(R.id.contentView).hide()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.setupActivity()
        requireView().findViewById<MaterialToolbar>(R.id.toolbar).setNavigationOnClickListener {
            onBackPressed()
        }
        // Content stays hidden until an observer reveals it through showContent.
        showLoading()
        requireView().findViewById<TextView>(R.id.changePaymentMethod).setOnClickListener {
            checkoutViewModel.requestNavigateToPaymentMethods()
        }
        requireView().findViewById<TextView>(R.id.changeAddress).setOnClickListener {
            checkoutViewModel.requestNavigateToAddress()
        }
        requireView().findViewById<LoadingButton>(R.id.buyButton).setOnClickListener {
            // The buy press is tracked before the eligibility check, so it is recorded even if
            // checkout is refused.
            checkoutViewModel.trackBuyButtonPressed()
            checkoutViewModel.checkCheckoutEligibility()
        }

        requireView().findViewById<BuyerProtectionView>(R.id.buyerProtectionBox)
            .setOnClickDetailsAction {
                // Goes through stateEvents rather than opening the details directly, so the
                // StateEventObserver attached below handles it.
                checkoutViewModel.stateEvents.value = ShowBuyerProtectionDetails
            }

        checkoutViewModel.purchaseEvents.observe(viewLifecycleOwner, PurchaseEventObserver(this))
        checkoutViewModel.viewState.observe(viewLifecycleOwner, ViewStateObserver(this))
        checkoutViewModel.stateEvents.observe(viewLifecycleOwner, StateEventObserver(this))
        sessionViewModel.session.observe(viewLifecycleOwner, SessionObserver(this))
        stateViewModel.buyState.observe(viewLifecycleOwner, BuyStateObserver(this))
        setFragmentResultListener("CHANGE_ADDRESS_REQUEST_KEY") { _, bundle ->
            bundle.getParcelable<ShippingAddressInfo>("SHIPPING_ADDRESS_INFO_BUNDLE_KEY")?.let {
                checkoutViewModel.apply {
                    shippingAddress = it.address
                    usesShippingAddress = true
                    addressValidationStatus = it.validationStatus
                    // If no view state has been published yet, it stays null and only the view
                    // model fields above change.
                    viewState.value = viewState.value?.let { state ->
                        // Turn the chosen shipping address into the buyer info lines shown on the checkout
                        val address = it.address
                        val userId = userInformation.userId
                        val name = address.firstName + " " + address.lastName
                        // The if binds to the whole tail of the concatenation: street "Main",
                        // number "5" and an empty extra line give "Main 5 ", while extra "Apt 2"
                        // gives "Main 5 \nApt 2".
                        val street = address.street + " " + address.streetNumber + " " +
                                if (address.additionalAddress.isNotEmpty()) "\n" + address.additionalAddress else ""
                        val city = address.zipCode + " " + address.city
                        // The address counts as valid unless its status is INVALID, so any other
                        // status leaves isAddressValid true.
                        state.copy(
                            userInformation = UserInformation(userId, name, street, city, address.country),
                            isAddressValid = it.validationStatus != AddressValidationStatus.INVALID
                        )
                    }
                }
            }
        }
        // Called after every observer is attached, so state changes it causes reach the observers.
        checkoutViewModel.checkCashPaymentEligibility()
    }
}
