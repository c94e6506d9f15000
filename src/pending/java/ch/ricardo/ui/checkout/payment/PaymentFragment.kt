/*
 * Shows payment details for an order and lets the user mark it as paid. Setup copies the
 * navigation arguments into the view model and then calls load(). Views change only through
 * view-model LiveData: payment data reveals the content, options reveal the mark-as-paid button,
 * and success text shows an inline message. The error path hides the content and shows the error
 * view.
 */
package ch.ricardo.ui.checkout.payment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.annotation.StringRes
import androidx.navigation.fragment.navArgs

import ch.ricardo.base.BaseFragment

import ch.ricardo.util.ui.views.LoadingButton
import ch.ricardo.util.ui.views.inlineMessage.InlineMessageView
import ch.ricardo.util.ui.views.inlineMessage.MessageType

import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.qxl.Client.R

import ui.helpers.gone
import ui.helpers.visible

import java.io.Serializable

import org.koin.androidx.viewmodel.ext.android.viewModel

import payment.PaymentFragmentArgs
import payment.PaymentViewModel

class PaymentFragment : BaseFragment() {

    companion object {
        const val DEFAULT_STATE = 0
    }

    override val layoutId = R.layout.fragment_payment
    override val viewModel: PaymentViewModel by viewModel()
    private val args by navArgs<PaymentFragmentArgs>()

    /**
     * Hides the progress indicator and the content together, so the error view is the only one of
     * the three left visible.
     */
    override fun showError() {
        requireView().findViewById<View>(R.id.progress).gone()
        requireView().findViewById<View>(R.id.container).gone()
        requireView().findViewById<View>(R.id.errorView).visible()
    }

    /**
     * Leaves the progress view untouched, unlike showError, so any hiding of the spinner happens
     * elsewhere.
     */
    private fun showContainer() {
        requireView().findViewById<View>(R.id.container).visible()
        requireView().findViewById<View>(R.id.errorView).gone()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers use viewLifecycleOwner, so they stop with the view and are registered again
        // each time the view is recreated.
        viewModel.paymentData.observe(viewLifecycleOwner) { showContainer() }
        viewModel.options.observe(viewLifecycleOwner) { setupMarkAsPaidButton() }
        viewModel.successText.observe(viewLifecycleOwner) { showSuccessMessage(it) }
        requireView().findViewById<MaterialToolbar>(R.id.toolbar).setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        requireView().findViewById<MaterialButton>(R.id.continueShopping)
            .setOnClickListener { viewModel.continueShopping() }
        // Runs before load() so the view model already has the order and article identifiers when
        // loading starts; when args is null, whatever values the view model already held stay in
        // place.
        args.args?.let { paymentArgs ->
            viewModel.paymentArgs = paymentArgs
            viewModel.orderId = paymentArgs.orderId
            viewModel.articleId = paymentArgs.articleId
        }
        viewModel.load()
    }

    /**
     * Every options emission sets the click listener again and shows the button; nothing in this
     * class hides it later.
     */
    private fun setupMarkAsPaidButton() {
        requireView().findViewById<LoadingButton>(R.id.markAsPaid).apply {
            setOnClickListener {
                viewModel.markAsPaid()
            }
            visible()
        }
    }

    /**
     * Resolves the string resource to text here, because showMessage takes a plain string rather
     * than a resource id.
     */
    private fun showSuccessMessage(@StringRes messageRes: Int) {
        val successMessage = requireView().findViewById<InlineMessageView>(R.id.successMessage)
        successMessage.showMessage(
            message = getString(messageRes),
            type = MessageType.SUCCESS
        )
    }

    // Starts the intent only when an installed activity can handle it.
    private fun startExternalActivity(
        action: String,
        uri: Uri,
        extras: List<Pair<String, Serializable>>
    ) {
        val intent = Intent(action, uri)
        for (extra in extras) {
            intent.putExtra(extra.first, extra.second)
        }
        val activity = activity
        if (activity != null) {
            val packageManager = activity.packageManager
            if (packageManager != null && intent.resolveActivity(packageManager) != null) {
                startActivity(intent)
            }
        }
    }
}
