package customerservice

import android.content.DialogInterface

/**
 * Empty implementation of OnClickListener for cancel button's click event
 * */
class NoOpDialogClickListener : DialogInterface.OnClickListener {
    /**
     * Does nothing; cancelling has no side effect here.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {}
}
