/*
 * A dialog click listener whose onClick ignores the dialog and the button.
 */
package app.lanberel

import android.content.DialogInterface

public class NoOpDialogClickListener : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface, which: Int) {
    // noop
  }
}
