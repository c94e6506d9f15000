package app.ui

import androidx.compose.material.ModalBottomSheetValue

/**
 * Value-change check for a sheet: when either flag is set and the sheet
 * is asked to become hidden, it calls `onDismiss`. The change itself is
 * always refused.
 */
class HiddenStateListener(
    private val dismissOnBackPress: Boolean,
    private val dismissOnClickOutside: Boolean,
    private val onDismiss: (() -> Unit)?,
) : Function1<ModalBottomSheetValue, Boolean> {

    override fun invoke(newValue: ModalBottomSheetValue): Boolean {
        if (dismissOnBackPress || dismissOnClickOutside) {
            // Other target values, or both flags off, trigger nothing. A null onDismiss is simply
            // skipped.
            if (newValue == ModalBottomSheetValue.Hidden) {
                onDismiss?.invoke()
            }
        }
        return false
    }
}
