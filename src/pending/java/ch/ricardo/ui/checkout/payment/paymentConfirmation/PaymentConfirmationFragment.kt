/*
 * Shows the payment confirmation screen and forwards its button taps to the hosting activity. On
 * view creation it observes the view model's navigation events and wires the back arrow to pop the
 * navigation stack. It then hands the order id and shipping address from the navigation arguments
 * to the view model. Finally it reports a page view carrying whichever of those two values are
 * present.
 */
package ch.ricardo.ui.checkout.payment.paymentConfirmation

import android.os.Bundle
import android.view.View

import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import ch.ricardo.base.BaseFragment

import ch.ricardo.util.ui.views.LoadingButton

import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton

import com.qxl.Client.R

import observers.NavigationEventObserver

import org.koin.androidx.viewmodel.ext.android.viewModel

import paymentconfirmation.PaymentConfirmationFragmentArgs
import paymentconfirmation.PaymentConfirmationViewModel

import tracking.TrackingCategory
import tracking.TrackingChannel
import tracking.TrackingPage
import tracking.TrackingParameter
import tracking.TrackingSection
import tracking.TrackingSubCategory

class PaymentConfirmationFragment : BaseFragment() {

    override val layoutId: Int
        get() = R.layout.fragment_payment_confirmation
    override val viewModel: PaymentConfirmationViewModel by viewModel()
    private val navArgs: PaymentConfirmationFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner ties the subscription to this view, so it stops when
        // the view is destroyed instead of outliving it.
        viewModel.navigationEvent.observe(viewLifecycleOwner, NavigationEventObserver(this))

        this.view?.findViewById<MaterialToolbar>(R.id.toolbar)!!.setNavigationOnClickListener { findNavController().popBackStack() }
        // The host is cast with as?, so if the activity does not implement
        // PaymentConfirmationListener the tap does nothing instead of crashing.
        this.view?.findViewById<LoadingButton>(R.id.manageMyPurchase)!!.setOnClickListener {
            (activity as? PaymentConfirmationListener)?.onManagePurchaseButtonClicked()
        }
        this.view?.findViewById<MaterialButton>(R.id.continueShopping)!!.setOnClickListener {
            (activity as? PaymentConfirmationListener)?.onShopMoreItemsButtonClicked()
        }
        with(viewModel) {
            orderId = navArgs.orderId
            shippingAddress = navArgs.shippingAddress

            // Only non-null values are added, so a missing order id or address is left out of the
            // tracking parameters rather than sent empty.
            val parameters = mutableMapOf<TrackingParameter, String>()
            orderId?.let { parameters[TrackingParameter.OrderId] = it }
            shippingAddress?.let { parameters[TrackingParameter.ShippingAddress] = it }
            tracker.trackPageView(
                TrackingChannel.Checkout,
                TrackingPage.PaymentConfirmation,
                TrackingCategory.Checkout,
                TrackingSubCategory.Payment,
                TrackingSection.Payment,
                pageParameters = parameters
            )
        }
    }

    companion object {
        const val DEFAULT_RESULT_CODE = 0
    }

}
