/*
 * Dialog click listener that opens the action's URL through the fragment's openUrl; which is
 * ignored, so every button does this.
 */
package app.webview

import android.content.DialogInterface
import ch.ricardo.ui.web.WebViewFragment
import navigation.action.OpenExternallyAction
import ui.helpers.openUrl

internal class ConfirmDialogListener(
    private val fragment: WebViewFragment,
    private val result: OpenExternallyAction
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.openUrl(result.url)
    }
}
