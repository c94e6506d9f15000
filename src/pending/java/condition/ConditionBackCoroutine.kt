/*
 * Undoes the step's navigation in the interactor, calling backFromEditing in edit mode and
 * backFromListing otherwise.
 */
package condition

class ConditionBackCoroutine(private val viewModel: ConditionViewModel) {
    suspend fun run() {
        if (this.viewModel.isEditable) {
            this.viewModel.interactor.backFromEditing()
        } else {
            this.viewModel.interactor.backFromListing()
        }
    }
}
