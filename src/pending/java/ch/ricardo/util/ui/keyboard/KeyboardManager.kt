/*
 * Watches global layout passes of a root view through a KeyboardLayoutListener built with this
 * manager; detach removes that listener and drops the view and the callback.
 */
package ch.ricardo.util.ui.keyboard

import android.view.View
import androidx.lifecycle.LifecycleObserver as p_2
import layoutlisteners.KeyboardLayoutListener

class KeyboardManager(
    var rootView: View? = null,
    var onKeyboardChanged: ((Boolean) -> Unit)? = null
) : p_2 {

    var keyboardOpen = false

    lateinit var listener: KeyboardLayoutListener

    init {
        listener = KeyboardLayoutListener(this)
        rootView?.viewTreeObserver?.addOnGlobalLayoutListener(listener)
    }

    fun detach() {
        rootView?.viewTreeObserver?.removeOnGlobalLayoutListener(listener)
        rootView = null
        onKeyboardChanged = null
    }
}
