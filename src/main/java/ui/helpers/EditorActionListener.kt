/*
 * Editor action listener that runs the callback with the field's text only when the IME action id
 * equals the configured one, and reports whether it did.
 */
package ui.helpers

import android.view.KeyEvent
import android.widget.TextView

class EditorActionListener(
    private val actionId: Int,
    private val onImeActionClicked: ((text: String?) -> Unit),
) : TextView.OnEditorActionListener {

    override fun onEditorAction(
        v: TextView?,
        requestActionId: Int,
        event: KeyEvent?,
    ): Boolean {
        var isActionPerformed = false
        if (requestActionId == actionId) {
            // A null view gives the string "null", because toString on a null receiver returns
            // that.
            onImeActionClicked.invoke(v?.text.toString())
            isActionPerformed = true
        }
        return isActionPerformed
    }
}
