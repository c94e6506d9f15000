/*
 * Turns navigationEvents into fragment actions. run collects the view model's flow only while the
 * fragment's lifecycle is at least STARTED, and hands each value to EventCollector. A phone-call
 * event opens the dialer. A non-Italian-locale event fills in and shows the phone number section
 * of the binding.
 */
package customerservice

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import binding.CustomerServiceBinding
import ch.ricardo.ui.account.customerService.CustomerServiceFragment
import com.qxl.Client.R
import ui.helpers.show
import androidx.lifecycle.flowWithLifecycle

/**
 * Coroutine to subscribe to [CustomerServiceViewModel.navigationEvents]
 * */
class SubscribeToEventsCoroutine(private val fragment: CustomerServiceFragment) {

    /**
     * Collects UI events emitted from [CustomerServiceViewModel]
     * */
    suspend fun run() {
        fragment.viewModel.navigationEvents.flowWithLifecycle(fragment.lifecycle).collect(EventCollector(fragment))
    }
    
    private class EventCollector(private val fragment: CustomerServiceFragment) : kotlinx.coroutines.flow.FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // The cast throws ClassCastException for any value that is not a CustomerServiceEvent.
            when (value as CustomerServiceEvent) {
                is PhoneCallEvent -> {
                    val intent = Intent("android.intent.action.DIAL")
                    intent.data = Uri.parse("tel:+41000000000")
                    // If no installed app handles the dial intent, the exception is caught and the
                    // tap does nothing.
                    try {
                        fragment.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // No app can handle the dial intent
                    }
                }
                is NonItalianLocaleEvent -> {
                    (fragment.binding as CustomerServiceBinding?)?.phoneNumberSection?.let { section ->
                        section.setTitleText("0000 000 000")
                        // This runs only when the binding is a CustomerServiceBinding with a phone
                        // number section. A null binding or a missing section drops the event, and
                        // a binding of another type makes the cast throw.
                        section.setDescriptionText(fragment.getString(R.string.CustomerService_PhoneNumber_Subtitle))
                        // show comes last, so the section appears with its title and subtitle
                        // already set.
                        section.show()
                    }
                }
            }
        }
    }
}
