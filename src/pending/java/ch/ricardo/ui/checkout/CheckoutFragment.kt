/*
 * Checkout screen that hands its navigation arguments to a view model and then drives the layout
 * from that model's LiveData. The spinner shows first, then either the content or the error view,
 * and the pay button's state and text follow buttonState. The payment, delivery and address change
 * buttons and their fragment results all go to the view model. Paying uses a provider view model
 * that is shared beyond this fragment.
 */
package ch.ricardo.ui.checkout

import android.os.Bundle
import android.view.View

import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import ch.ricardo.base.BaseFragment
import ch.ricardo.base.BaseViewModel

import button.ButtonState

import com.google.android.play.core.appupdate.d_2

import com.qxl.Client.R

import ui.helpers.hide
import ui.helpers.show

import kotlinx.android.synthetic.main.fragment_checkout.*

import order.CheckoutFragmentArgs
import order.CheckoutViewModel
import order.PayOrderProvider
import order.Tracker

import org.koin.android.ext.android.inject
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.fragmentScope
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.scope.Scope

import utils.ContextUtils

@Suppress("TooManyFunctions")
internal class CheckoutFragment : BaseFragment(), AndroidScopeComponent {

    override val layoutId = R.layout.fragment_checkout

    override val scope: Scope by fragmentScope()

    /**
     * Generated from the navigation graph; it carries a CheckoutArgs value, such as BuyNowArgs or
     * PayOrderArgs, that the view model works from.
     */
    private val navArgs: CheckoutFragmentArgs by navArgs()

    private val viewModel: CheckoutViewModel by viewModel()

    override fun getBaseViewModel(): BaseViewModel {
        return viewModel
    }

    private val payOrderProvider: PayOrderProvider by sharedViewModel()

    private val tracker: Tracker by inject()

    private val containerScope by lazy { d_2.f(this) }

    /**
     * Set in onCreate, before any view exists, so the view model has its arguments before load()
     * runs in onViewCreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.setCheckoutArgs(navArgs.checkoutArgs)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let { ContextUtils.applyWindowStyle(it) }

        toolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }

        // Starts in the loading state; errorState or contentState later switches which of these
        // three views is visible.
        progress.show()
        contentGroup.hide()
        errorView.hide()

        changePaymentMethod.setOnClickListener {
            viewModel.onChangePaymentMethodClicked()
        }
        changeDeliveryMethod.setOnClickListener {
            viewModel.onChangeDeliveryMethodClicked()
        }
        changeAddress.setOnClickListener {
            viewModel.onChangeAddressClicked()
        }
        checkout.setOnClickListener {
            viewModel.payOrder(payOrderProvider)
        }

        // A null text resource means paying is not possible yet, so the button is disabled with
        // the default checkout label; otherwise it is active with the given label.
        viewModel.buttonState.observe(viewLifecycleOwner) { buttonText: Int? ->
            when (buttonText) {
                null -> {
                    setButtonState(ButtonState.DISABLED, R.string.text_checkout)
                }
                else -> {
                    setButtonState(ButtonState.ACTIVE, buttonText)
                }
            }
        }

        viewModel.errorState.observe(viewLifecycleOwner) {
            showError()
        }

        viewModel.contentState.observe(viewLifecycleOwner) {
            showContent()
        }

        // Each change screen reports back under one of the companion keys, and its result bundle
        // goes straight to the matching view model handler.
        setFragmentResultListener(CHANGE_PAYMENT_METHOD_REQUEST_KEY) { _, bundle ->
            viewModel.onPaymentMethodChanged(bundle)
        }

        setFragmentResultListener(CHANGE_ADDRESS_REQUEST_KEY) { _, bundle ->
            viewModel.onAddressChanged(bundle)
        }

        setFragmentResultListener(CHANGE_DELIVERY_METHOD_REQUEST_KEY) { _, bundle ->
            viewModel.onDeliveryMethodChanged(bundle)
        }

        // Runs each time the view is created, after all observers and result listeners are in
        // place.
        viewModel.load()
    }

    /**
     * Overrides the base fragment's error display so that only the error view stays visible.
     */
    override fun showError() {
        progress.hide()
        contentGroup.hide()
        errorView.show()
    }

    private fun showContent() {
        progress.hide()
        contentGroup.show()
        errorView.hide()
    }

    private fun setButtonState(buttonState: ButtonState, buttonText: Int) {
        with(checkout) {
            setState(buttonState)
            setButtonText(buttonText)
        }
    }

    internal companion object {

        internal const val CHANGE_PAYMENT_METHOD_REQUEST_KEY = "CHANGE_PAYMENT_METHOD_REQUEST_KEY"

        internal const val CHANGE_ADDRESS_REQUEST_KEY = "CHANGE_ADDRESS_REQUEST_KEY"

        internal const val CHANGE_DELIVERY_METHOD_REQUEST_KEY = "CHANGE_DELIVERY_METHOD_REQUEST_KEY"
    }
}
