package accountActions

import android.content.DialogInterface

class IgnoreDialogClickListener() : DialogInterface.OnClickListener {
    /**
     * Intentionally empty: the dialog closes itself on a button tap.
     */
    override fun onClick(p0: DialogInterface, p1: Int) {
        // Nothing to do
    }
}
