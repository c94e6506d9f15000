/*
 * Failure state for the preferences screen, holding the throwable and whether it is shown in a
 * snackbar.
 */
package app.settings.push

internal data class ErrorState(val showInSnackbar: Boolean, val throwable: Throwable) :
    PreferenceContentState() {
    override fun hashCode() = throwable.hashCode() * 31 + showInSnackbar.hashCode()

    override fun toString() = "Error(throwable=$throwable, showInSnackbar=$showInSnackbar)"
}
