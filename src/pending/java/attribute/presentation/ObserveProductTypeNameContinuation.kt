/*
 * Feeds the interactor's product-type-name flow into this view model, suspending until the flow
 * completes.
 */
package attribute.presentation

suspend fun AttributeViewModel.observeProductTypeName() {
    val flow = interactor.observeProductTypeName();
    flow.collect(ObserveProductTypeNameCollector(this));
}
