/*
 * Gives several screens one no-argument callback type. The kind chooses the behaviour and the type
 * the owner is cast to, so a mismatched owner fails with ClassCastException when called. Kinds 1,
 * 3 and 6 return a value: the provider's current value, the initial state, or whether the form is
 * valid. The other kinds act and return Unit.
 */
package app.article.ui

import androidx.compose.runtime.MutableState
import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R
import app.base.compose.BaseViewModel
import common.launchSafely
import description.DescriptionScope
import directions.DirectionsAction
import form.FieldState
import form.FormViewModel
import kotlinx.coroutines.flow.update
import order.OrderViewModel
import state.StateProvider
import status.ScreenStatus
import validation.ValidationResult

/**
 * Shared no-argument callback; [kind] selects the behaviour.
 */
class ActionCallbacks(
    private val owner: Any,
    private val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                (owner as MutableState<Boolean>).value = true
                return Unit
            }
            1 -> return (owner as StateProvider).currentValue()
            2 -> {
                (owner as DirectionsAction).onDirectionsClicked()
                return Unit
            }
            3 -> return (owner as BaseViewModel).initialState()
            // Starts the order load, marks the screen as loading, then starts the details load,
            // and both loads use the order id read once here.
            4 -> {
                val viewModel = owner as OrderViewModel
                val orderId = viewModel.orderId
                viewModel.launchSafely { viewModel.loadOrder(orderId) }
                viewModel.mutableState.update { viewModel.currentState.copy(ScreenStatus.Loading) }
                viewModel.launchJob { viewModel.loadOrderDetails(orderId) }
                return Unit
            }
            5 -> {
                (owner as DescriptionScope).callbacks.onDescriptionClicked()
                return Unit
            }
            6 -> {
                // Hidden fields skip the number and validation checks, but both error values must
                // still be null for the form to count as valid.
                val viewModel = owner as FormViewModel
                // A hidden field always counts as valid; a shown one needs a number,
                // no error text and a valid validation result.
                return (viewModel.firstField is FieldState.Hidden || viewModel.firstField.value.text.toDoubleOrNull() != null) &&
                    (viewModel.secondField is FieldState.Hidden || viewModel.secondField.value.text.toDoubleOrNull() != null) &&
                    viewModel.firstError.value == null &&
                    viewModel.secondError.value == null &&
                    (viewModel.firstField is FieldState.Hidden || viewModel.firstValidation.value is ValidationResult.Valid) &&
                    (viewModel.secondField is FieldState.Hidden || viewModel.secondValidation.value is ValidationResult.Valid)
            }
            else -> {
                // Every kind other than 0 to 6 reports the network-unavailable message, passing
                // true as the first argument.
                @Suppress("UNCHECKED_CAST")
                (owner as Function2<Boolean, Any, Unit>).invoke(true, ofStringRes(R.string.NetworkUnavailableError))
                return Unit
            }
        }
    }
}
