/*
 * Collects the interactor's attribute flow into this view model, suspending until the flow
 * completes.
 */
package attribute.presentation

suspend fun AttributeViewModel.observeAttributes() {
    interactor.observeAttributes().collect(ObserveAttributesCollector(this))
}
