/*
 * Dialog listener that opens the URL stored in the Account_News_URL string resource from the
 * fragment, whichever button was pressed.
 */
package accountActions

import android.content.DialogInterface
import ch.ricardo.ui.account.AccountFragment
import com.qxl.Client.R
import ui.helpers.openUrl

class OpenNewsClickListener(private val fragment: AccountFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.run { openUrl(getString(R.string.Account_News_URL)) }
    }
}
