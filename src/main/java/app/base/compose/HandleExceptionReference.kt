/*
 * Error handler that forwards each caught throwable to the receiver's handleException.
 */
package app.base.compose

class HandleExceptionReference(
    private val receiver: BaseViewModel,
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        receiver.handleException(throwable)
    }
}
