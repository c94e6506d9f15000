/*
 * Touch listener that reports taps on an EditText's left or right compound drawable. When the
 * finger lifts, it compares the touch X with the drawable edges and calls the matching callback.
 */
package ui.helpers

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.EditText

class DrawableClickListener(
    private val editText: EditText,
    private val onLeftClicked: () -> Unit,
    private val onRightClicked: () -> Unit,
) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        editText.run {
            if (event.action == MotionEvent.ACTION_UP) {
                // rawX is a screen coordinate, compared with the view's left edge plus its left
                // compound padding, which includes the drawable width.
                if (event.rawX <= left + compoundPaddingLeft) {
                    this@DrawableClickListener.onLeftClicked()
                }
                if (event.rawX >= right - compoundPaddingRight) {
                    this@DrawableClickListener.onRightClicked()
                }
            }
        }
        // Returning false leaves the touch unconsumed, so the EditText's own touch handling still
        // runs after the callbacks.
        return false
    }
}
