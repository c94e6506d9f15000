/*
 * Turns dialogEvents into confirmation dialogs. run collects the view model's dialog flow while
 * the fragment is at least STARTED and passes each value to NavigationCollector. For a
 * NavigateToBrowser event it builds an AlertDialog: its OK button opens the event's URL through
 * OpenBrowserListener, and its Cancel button does nothing.
 */
package customerservice

import android.view.ContextThemeWrapper
import androidx.appcompat.app.AlertDialog
import ch.ricardo.ui.account.customerService.CustomerServiceFragment
import com.qxl.Client.R
import androidx.lifecycle.flowWithLifecycle

/**
 * Coroutine to subscribe to [CustomerServiceViewModel.dialogEvents]
 * */
class SubscribeToNavigationCoroutine(private val fragment: CustomerServiceFragment) {

    /**
     * Collects UI events emitted from [CustomerServiceViewModel]
     * */
    suspend fun run() {
        val viewModel = fragment.viewModel
        val flow = viewModel.dialogEvents.flowWithLifecycle(fragment.lifecycle)
        flow.collect(NavigationCollector(fragment))
    }
    
    private class NavigationCollector(private val fragment: CustomerServiceFragment) : kotlinx.coroutines.flow.FlowCollector<Any?> {
        
        override suspend fun emit(value: Any?) {
            // The cast throws ClassCastException for any value that is not an AccountEvent.
            val event = value as AccountEvent
            when (event) {
                is NavigateToBrowser -> showOpenBrowserDialog(event)
            }
        }

        private fun showOpenBrowserDialog(event: AccountEvent) {
            AlertDialog.Builder(
                ContextThemeWrapper(fragment.activity, R.style.Theme_Ricardo_Dialog)
            )
                .apply {
                    // Because the dialog is cancelable, back press or an outside tap dismisses it
                    // without opening the browser.
                    setCancelable(true)
                    setMessage(R.string.Account_OpenBrowserMessage)
                    setTitle(R.string.Account_OpenBrowserTitle)
                    // OpenBrowserListener casts the event back to NavigateToBrowser, so only such
                    // events may reach this method.
                    setPositiveButton(R.string.Common_Ok, OpenBrowserListener(fragment, event))
                    setNegativeButton(R.string.Common_Cancel, NoOpDialogClickListener())
                    show()
                }
        }
    }
}
