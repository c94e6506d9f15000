/*
 * Shorthand extensions that turn a view's isEnabled flag on or off.
 */
package ui.helpers

import android.view.View

fun View.enable() {
    isEnabled = true
}

fun View.disable() {
    isEnabled = false
}
