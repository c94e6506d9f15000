/*
 * Handles a single result value according to kind, casting both the value and the captured object
 * to what that case expects. Kind 0 stores typed text into the answer state that
 * AnswerFieldComposable edits. Kind 5 maps an entry response into timeline content and returns it.
 * The other kinds forward the value to a captured callback, activity, listener or view model.
 */
package app.lambda

import android.app.Activity
import android.content.Intent
import ch.ricardo.lanberel.base.LanbeRelActivity
import ch.ricardo.ui.filters.option.single.SingleSelectOptionResultArgs
import com.google.android.gms.common.api.ResolvableApiException
import j2.pa_2
import androidx.compose.runtime.MutableState
import r3.c1_2

class ResultHandler(val captured: Any?, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        when (kind) {
            0 -> {
                val answer = p0 as String
                (captured as MutableState<String>).value = answer
                return Unit
            }
            1 -> {
                if ((p0 as pa_2) == pa_2.Hidden) {
                    (captured as Function0<*>).invoke()
                }
                // Returns true for every pa_2 value, but only Hidden runs the captured callback.
                return true
            }
            2 -> {
                val articleId = p0 as String
                val activity = captured as LanbeRelActivity
                // The result is set before finish, so the finishing activity reports RESULT_OK
                // with the article id.
                activity.setResult(
                    Activity.RESULT_OK,
                    Intent().putExtra("articleId", articleId)
                )

                activity.finish()
                return Unit
            }
            3 -> {
                val input = p0 as String
                (captured as Function2<address2.AddressInputField, String, *>).invoke(address2.AddressInputField.ADDITIONAL_ADDRESS, input)
                return Unit
            }
            4 -> {
                val args = p0 as SingleSelectOptionResultArgs
                (captured as app.filters2.SingleSelectResultListener).onOptionSelected.invoke(args.filterKey, args.selectedValue)
                return Unit
            }
            5 -> {
                val input = p0 as orders.models.EntryResponse
                val mapped = order.EntryType.fromValue(input.typeValue)
                val details = input.details
                var city: order.timeline.EntryDetails? = null
                if (details != null) {
                    val primary = details.primaryText
                    val hasPrimary = !primary.isBlank()
                    val secondary = details.secondaryText
                    // Details are kept when either text is non-blank. A blank primary with a
                    // filled secondary still builds them, while both blank leaves them null.
                    if (hasPrimary || !secondary.isBlank()) {
                        city = order.timeline.EntryDetails(primary, secondary)
                    }
                }
                val project = input.date
                return order.timeline.EntryItem.Content(mapped, project, city)
            }
            6 -> {
                val error = p0 as Throwable
                val paymentMethodEffect = captured as locationfilter.PaymentMethodViewModel
                val state = paymentMethodEffect.mutableState()
                // Clears the loading flag of the payment method state atomically.
                while (true) {
                    val value = state.value
                    // The new content comes from paymentMethodState() with loading cleared, not
                    // from the value just read.
                    if (state.d(value, (value as app.ui.overlay.ScreenState).copy(content = paymentMethodEffect.paymentMethodState().copy(isLoading = false)))) {
                        break
                    }
                }
                // Resolvable errors become a ResolutionRequired event and all others go to
                // handleError; loading has already been cleared either way.
                if (error is ResolvableApiException) {
                    paymentMethodEffect.events.a(locationfilter.ResolutionRequired(error))
                } else {
                    paymentMethodEffect.handleError(error)
                }
                return Unit
            }
            else -> {
                c1_2.a_2.g(p0 as c1_2.a_2, captured as c1_2, 0, 0)
                return Unit
            }
        }
    }
}
