/*
 * Shows the delivery method choice screen and connects it to DeliveryMethodViewModel. onCreate
 * hands the navigation arguments to the view model, and onViewCreated relies on them. It starts
 * two coroutines on the view lifecycle scope, pushes an initial DeliveryMethodState built from
 * those arguments, and records a screen-view tracking event listing the shipping options and the
 * article id.
 */
package ch.ricardo.ui.checkout.changeDeliveryMethod

import android.os.Bundle
import android.view.View

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs

import com.google.android.material.appbar.MaterialToolbar
import com.qxl.Client.R

import j6.CopyClickListener

import kotlinx.coroutines.launch

import n4.BaseFragment
import n4.BaseViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel

import v6.DeliveryMethodFragmentArgs
import v6.DeliveryMethodState
import v6.DeliveryMethodViewModel

import x8.TrackingAction
import x8.TrackingCategory
import x8.TrackingEventType
import x8.TrackingLabel
import x8.TrackingParameter
import x8.TrackingScreen
import x8.formatShippingOptions

class DeliveryMethodFragment : BaseFragment() {

    private val navigationArgs: DeliveryMethodFragmentArgs by navArgs()
    val deliveryViewModel: DeliveryMethodViewModel by viewModel()
    override val viewModel: BaseViewModel
        get() = deliveryViewModel
    override val layoutId: Int
        get() = R.layout.fragment_delivery_method

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before onViewCreated, which reads args back from the view model to build
        // the first state and the tracking parameters.
        deliveryViewModel.args = navigationArgs.args
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The !! assumes the inflated layout holds a toolbar with this id; if it does not, the
        // screen crashes here.
        val toolbar = this.view?.findViewById<MaterialToolbar>(R.id.toolbar)!!
        toolbar.setNavigationOnClickListener(CopyClickListener(this))

        // Both coroutines run in the view lifecycle scope, so they are cancelled when the view is
        // destroyed and started again on the next onViewCreated.
        viewLifecycleOwner.lifecycleScope.launch {
            deliveryViewModel.deliveryMethodCollector(this@DeliveryMethodFragment)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            deliveryViewModel.deliveryMethodObserver(this@DeliveryMethodFragment)
        }

        val args = deliveryViewModel.args
        // The initial state is emitted after both coroutines are launched. Each new view, such as
        // one recreated after returning from the back stack, emits it again from the stored
        // arguments.
        deliveryViewModel.viewState.tryEmit(
            DeliveryMethodState(args.selectedDeliveryOption, args.deliveryOptions)
        )
        deliveryViewModel.tracker.trackEvent(
            TrackingCategory.Checkout,
            TrackingAction.ShowDeliveryMethods,
            TrackingLabel.DeliveryMethod,
            TrackingScreen.DeliveryMethod,
            TrackingEventType.ScreenView,
            parameters = mapOf(
                TrackingParameter.ShippingOptions to
                    formatShippingOptions(args.deliveryOptions.map { it.shippingOption }),
                TrackingParameter.ArticleId to args.articleId
            )
        )
    }
}
