/*
 * Shows the payment method choice screen backed by PaymentMethodViewModel. Unlike the delivery
 * screen, this one passes its navigation arguments to the view model through Koin parameters when
 * the view model is first created. onViewCreated only sets the toolbar listener and starts two
 * coroutines on the view lifecycle scope.
 */
package ch.ricardo.ui.checkout.changePaymentMethod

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
import org.koin.core.parameter.parametersOf

import x6.PaymentMethodFragmentArgs
import x6.PaymentMethodViewModel

class PaymentMethodFragment : BaseFragment() {

    /**
     * parametersOf reads navigationArgs lazily on first access, so the order of the two delegate
     * declarations does not matter.
     */
    private val paymentViewModel: PaymentMethodViewModel by viewModel {
        parametersOf(navigationArgs.args)
    }
    private val navigationArgs: PaymentMethodFragmentArgs by navArgs()
    override val viewModel: BaseViewModel
        get() = paymentViewModel
    override val layoutId: Int
        get() = R.layout.fragment_payment_method

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! requires the layout to contain this toolbar id.
        val toolbar = this.view?.findViewById<MaterialToolbar>(R.id.toolbar)!!
        toolbar.setNavigationOnClickListener(CopyClickListener(this))
        // These coroutines end with the view and start again on each new view.
        viewLifecycleOwner.lifecycleScope.launch {
            paymentViewModel.paymentMethodCollector(this@PaymentMethodFragment)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            paymentViewModel.paymentMethodObserver(this@PaymentMethodFragment)
        }
    }
}
