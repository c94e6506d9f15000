/*
 * Reads navigation arguments and hands the nested editDeliveryArgs to a Koin-created view model.
 * The dialog then mirrors that view model's loading state onto a spinner. It dismisses itself when
 * the view model emits any event or when the close button is tapped.
 */
package ch.ricardo.ui.product.editdelivery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import base.BaseBindingDialog
import com.qxl.Client.R
import databinding.DialogEditDeliveryBinding
import editdelivery.EditDeliveryDialogArgs
import editdelivery.EditDeliveryViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Dialog that shows a [ch.ricardo.util.ui.views.DeliveryMethodSelector] for the
 * delivery options passed in via [EditDeliveryDialogArgs].
 */
class EditDeliveryDialog : BaseBindingDialog<DialogEditDeliveryBinding>() {

    private val args by navArgs<EditDeliveryDialogArgs>()
    /**
     * The lambda runs only when the view model is first needed, so navArgs are read lazily at that
     * point.
     */
    private val viewModel by viewModel<EditDeliveryViewModel> { parametersOf(args.editDeliveryArgs) }

    override fun inflateBinding(layoutInflater: LayoutInflater): DialogEditDeliveryBinding =
        DialogEditDeliveryBinding.bind(layoutInflater.inflate(R.layout.dialog_edit_delivery, null, false))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each collect suspends while its flow stays active, so the two flows need separate
        // coroutines or the second would never start collecting.
        viewLifecycleOwner.lifecycleScope.launch { collectDeliveryState() }
        viewLifecycleOwner.lifecycleScope.launch { collectDeliveryUpdates() }

        binding?.closeButton?.setOnClickListener { dismiss() }
    }

    private suspend fun collectDeliveryState() {
        viewModel.state.collect { state ->
            binding?.progressSpinner?.isVisible = state.isLoading
        }
    }

    private suspend fun collectDeliveryUpdates() {
        // The event's value is ignored; any emission dismisses the dialog.
        viewModel.events.collect { dismiss() }
    }

}
