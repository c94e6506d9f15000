package ui.helpers

import android.view.View
import android.view.ViewGroup
import androidx.transition.TransitionManager

/**
 * The parent must be a ViewGroup, otherwise the cast throws ClassCastException.
 */
fun View.toggleVisibility(hide: Boolean) {
    val parentView = parent as ViewGroup
    if (!hide) {
        // The transition only starts when the visibility actually changes, so repeated calls do
        // nothing.
        if (visibility != View.VISIBLE) {
            TransitionManager.beginDelayedTransition(parentView, null)
            show()
        }
    } else {
        if (visibility == View.VISIBLE) {
            TransitionManager.beginDelayedTransition(parentView, null)
            this.hide()
        }
    }
}
