/*
 * Dialog click listener that ignores every click, whichever button was pressed.
 */
package app.main

import android.content.DialogInterface

class NoOpDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {}
}
