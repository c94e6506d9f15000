/*
 * Wraps a view model as a no-argument function that opens its confirmation dialog.
 */
package nextaction2

// Function reference bound to NextActionViewModel.showConfirmationDialog().
internal class ActionFinishReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : kotlin.jvm.internal.FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    Function0<Unit> {
    /**
     * Casts the bound receiver, so that receiver must be a NextActionViewModel.
     */
    override fun invoke() {
        (this.receiver as NextActionViewModel).showConfirmationDialog()
    }

}
