/*
 * Dialog button listener that runs the given callback on click, ignoring which dialog and button
 * fired it.
 */
package ui.helpers

import android.content.DialogInterface

class NegativeDialogClickListener(
    private val negativeOnClick: () -> Unit,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        negativeOnClick.invoke()
    }
}
