/*
 * Dialog click listener that does nothing, whatever button is pressed.
 */
package accountActions

import android.content.DialogInterface

class IgnoreDialogClickListener() : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Nothing to do
    }
}
