/*
 * Watches the input view's focus: losing focus re-applies the fragment's window insets, and
 * gaining it forcibly shows the soft keyboard.
 */
package ui.product.events

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import ch.ricardo.ui.product.ProductFragment
import ch.ricardo.util.ui.views.input.InputView

private class InputFocusListener(
    private val fragment: ProductFragment,
    private val inputView: InputView,
) : View.OnFocusChangeListener {
    override fun onFocusChange(
        v: View,
        hasFocus: Boolean,
    ) {
        if (!hasFocus) {
            fragment.applyWindowInsets()
            return
        }
        // With no context, the input method service can't be looked up, so the keyboard is left as
        // it is.
        val context = inputView.context ?: return
        val input = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        input.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }
}
