/*
 * Describes an overlay button: a label resource defaulting to Common_Retry, a loading flag and a
 * click callback.
 */
package app.ui.overlay

import com.qxl.Client.R

data class OverlayAction(
    val label: Int = R.string.Common_Retry,
    val loading: Boolean = false,
    val onAction: () -> Unit,
) {
    override fun toString(): String = "Action(label=$label, isLoading=$loading, onAction=$onAction)"
}
