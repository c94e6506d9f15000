/*
 * A dialog click listener that opens the URL of the given OpenExternallyAction through the
 * fragment, whichever dialog or button fired the click.
 */
package app.lanberel

import android.content.DialogInterface
import ch.ricardo.ui.lanbeRel.LanbeRelFragment
import navigation.action.OpenExternallyAction
import ui.helpers.openUrl

public class LanbeRelDialogClickListener(
  private val fragment: LanbeRelFragment,
  private val result: OpenExternallyAction,
) : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface, which: Int) {
    fragment.openUrl(result.url)
  }
}
