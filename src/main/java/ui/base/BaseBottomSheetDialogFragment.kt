/*
 * Base class for bottom sheet dialogs. On API levels above P, it gives the dialog window a
 * two-layer background: an empty drawable plus a white rectangle pushed down by the display
 * height. It then installs BottomSheetShowListener so the sheet opens expanded.
 */
package ui.base

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState)
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
      val window = dialog.window

      window?.let {
        val metrics = DisplayMetrics()
        it.windowManager.defaultDisplay.getMetrics(metrics)
        val dimDrawable = GradientDrawable()
        val navigationBarDrawable = GradientDrawable()
        navigationBarDrawable.shape = GradientDrawable.RECTANGLE
        navigationBarDrawable.setColor(Color.WHITE)

        val layers = arrayOf<Drawable>(dimDrawable, navigationBarDrawable)
        val windowBackground = LayerDrawable(layers)
        // Layer 1 is the white rectangle, inset from the top by the full display height; with
        // heightPixels 2000 it starts 2000 px down, and the empty layer 0 spans the window.
        windowBackground.setLayerInsetTop(1, metrics.heightPixels)

        it.setBackgroundDrawable(windowBackground)
      }
    }
    // The listener keeps this dialog and looks up the sheet view only once the dialog is shown.
    dialog.setOnShowListener(BottomSheetShowListener(dialog))
    return dialog
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return super.onCreateView(inflater, container, savedInstanceState)
  }
}
