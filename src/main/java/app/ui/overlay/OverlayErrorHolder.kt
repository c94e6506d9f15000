/*
 * Implemented by view states that may expose an overlay error; null means there is none.
 */
package app.ui.overlay

interface OverlayErrorHolder {
    val screenOverlayError: ScreenOverlayError?
}
