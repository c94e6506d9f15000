/*
 * Error content state: hashCode and toString are written by hand, while the generated equals still
 * compares both fields.
 */
package go

/**
 * Data to represent an error
 */
data class ErrorResult(
    val showInSnackbar: Boolean,
    val throwable: Throwable,
) : ContentState() {

    override fun hashCode(): Int = throwable.hashCode() * 31 + showInSnackbar.hashCode()

    override fun toString(): String = "Error(throwable=$throwable, showInSnackbar=$showInSnackbar)"
}
