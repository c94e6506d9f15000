/*
 * Packs a numeric kind and two untyped arguments into a no-argument function, so one class can
 * stand for several callbacks that run only when invoked. invoke casts first and second to the
 * types its kind expects and then acts; the fee code builds kind 0 to rerun the listing flow.
 */
package summary

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TimePickerState
import app.listing3.ListingState
import java.time.LocalTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import payment.PaymentEvent

class DeferredAction(
    val kind: Int, val first: Any?, val second: Any?,
): () -> Any? {

    /**
     * The casts are unchecked until invoke runs, so a wrong argument type for a kind throws
     * ClassCastException then, not at construction; any kind outside 0 to 3 invokes first and then
     * second, in that order.
     */
    @OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
    override fun invoke(): Any? = when(kind){
        0 -> SummaryInteractorImpl.buildListingFlow(
            first as SummaryInteractorImpl,
            second as ListingState.Progress
        )
        1 -> {
            val onConfirm = first as (LocalTime) -> Unit
            val timePickerState = second as TimePickerState
            // Only hour and minute are read, so the confirmed time always has zero seconds.
            onConfirm(LocalTime.of(timePickerState.hour, timePickerState.minute))
            Unit
        }
        2 -> {
            val context = first as Context
            val paymentEvent = second as PaymentEvent.AddressContact
            // The address is URI-encoded so spaces and symbols survive inside the geo query.
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("geo:0,0?q=${Uri.encode(paymentEvent.address)}")
                )
            )
            Unit
        }
        3 -> {
            val coroutineScope = first as CoroutineScope
            val bringIntoViewRequester = second as BringIntoViewRequester
            // launch returns at once and the scroll finishes later on that scope; cancelling the
            // scope cancels it.
            coroutineScope.launch {
                bringIntoViewRequester.bringIntoView()
            }
            Unit
        }
        else -> {
            (first as Function0<*>).invoke()
            (second as Function0<*>).invoke()
            Unit
        }
    }
}
