package app.ui

import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Watches the global layouts of [view] and tells [callback] whether the soft keyboard is shown
 * (written from MainActivity, which creates one in onStart and clears view, listener and callback
 * in onStop).
 */
class GlobalLayoutWatcher(var view: View?, var callback: ((Boolean) -> Unit)?) {

    val listener = ViewTreeObserver.OnGlobalLayoutListener {
        view?.let { watched ->
            val insets = ViewCompat.getRootWindowInsets(watched)
            callback?.invoke(insets?.isVisible(WindowInsetsCompat.Type.ime()) == true)
        }
    }

    init {
        view?.viewTreeObserver?.addOnGlobalLayoutListener(listener)
    }
}
