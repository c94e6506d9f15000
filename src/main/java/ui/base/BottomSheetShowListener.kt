/*
 * When the dialog is shown, this finds the Material bottom sheet container in the stored dialog,
 * not in the passed interface, and sets its behavior to expanded. The cast fails if that view is
 * absent.
 */
package ui.base

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.qxl.Client.R

internal class BottomSheetShowListener(
  private val dialog: Dialog,
) : DialogInterface.OnShowListener {

  override fun onShow(di: DialogInterface) {
    BottomSheetBehavior.from(
      dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout,
    ).setState(BottomSheetBehavior.STATE_EXPANDED)
  }
}
