package app.ui

/**
 * Value-change check for a sheet: when either flag is set and the sheet
 * is asked to become hidden, it calls `onDismiss`. The change itself is
 * always refused.
 */
class HiddenStateListener(
    private val dismissOnBackPress: Boolean,
    private val dismissOnClickOutside: Boolean,
    private val onDismiss: (() -> Unit)?,
) : Function1<c2.d6_2, Boolean> {

    override fun invoke(newValue: c2.d6_2): Boolean {
        if (dismissOnBackPress || dismissOnClickOutside) {
            // Other target values, or both flags off, trigger nothing. A null onDismiss is simply
            // skipped.
            if (newValue == c2.d6_2.Hidden) {
                onDismiss?.invoke()
            }
        }
        return false
    }
}
