/*
 * Click action that reports the chosen status, then runs the completion callback.
 */
package status

class SelectStatusAction(val onSelect: (StatusUiModel) -> Unit, val status: StatusUiModel, val onComplete: () -> Unit) : () -> Unit {
    override fun invoke() {
        onSelect(status)
        onComplete()
    }
}
