/*
 * View visibility shortcuts plus layout inflation. Every hiding path here uses GONE, so hidden
 * views give up their layout space. toggleVisibility animates the change through a delayed
 * transition on the parent.
 */
package ui.helpers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.transition.TransitionManager

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.visible(visible: Boolean = true) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * attachToRoot defaults to false, so the view gets this group's layout params but the caller must
 * add it.
 */
fun ViewGroup.inflate(@LayoutRes layoutRes: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)

fun View.toggleVisibility(hide: Boolean) {
    // The cast throws when the view has no parent or its parent is not a ViewGroup.
    val parentView = parent as ViewGroup
    if (!hide) {
        if (visibility != View.VISIBLE) {
            // The transition must begin before the change so the parent animates the resulting
            // layout; it begins only when visibility actually changes.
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
