package customerservice

import android.content.DialogInterface
import ch.ricardo.ui.account.customerService.CustomerServiceFragment
import ui.helpers.openUrl

/**
 * Opens the event's url in a browser on click of its positive button
 * */
class OpenBrowserListener(
    private val fragment: CustomerServiceFragment, 
    private val event: AccountEvent
) : DialogInterface.OnClickListener {
    /**
     * Assumes a NavigateToBrowser event; any other AccountEvent throws ClassCastException on
     * click.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.openUrl(
            (event as NavigateToBrowser).url
        )
    }
}
