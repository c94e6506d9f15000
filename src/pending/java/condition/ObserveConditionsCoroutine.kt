/*
 * Collects the interactor's condition stream into the view model through
 * ObserveConditionsCollector.
 */
package condition

class ObserveConditionsCoroutine(val viewModel: ConditionViewModel) {
    suspend fun run() {
        viewModel.interactor.observeConditions().collect(ObserveConditionsCollector(viewModel))
    }
}
