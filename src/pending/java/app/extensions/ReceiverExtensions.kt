/*
 * Gives BindingRef a checkReceiver call with an empty body, so calling it changes nothing.
 */
package app.extensions

import app.ref.BindingRef

fun BindingRef.checkReceiver() {
    // No-op.
}
