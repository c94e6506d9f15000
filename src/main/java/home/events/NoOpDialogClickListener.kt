/*
 * Dialog button listener whose click does nothing at all.
 */
package home.events

import android.content.DialogInterface

class NoOpDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {}
}
