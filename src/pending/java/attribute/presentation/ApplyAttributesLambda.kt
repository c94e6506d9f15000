package attribute.presentation

import app.base.compose.Consumable

/**
 * Represents a lambda function used to apply attributes to [AttributeViewState].
 *
 * Maps the provided [attributes] to the view state using the [viewModel]'s mapper. When there are no attributes it
 * emits a navigation event and, if enabled, submits an empty list.
 *
 * @property viewModel The [AttributeViewModel] containing the mapper and state for attribute transformations.
 * @property attributes The list of [Attribute] objects to be applied to the view state.
 */
internal class ApplyAttributesLambda(private val viewModel: AttributeViewModel, private val attributes: List<Attribute>) : Function1<AttributeViewState, AttributeViewState> {
    /**
     * Applies the specified attributes and returns the updated view state.
     *
     * Maps [attributes] to a new view state using the viewModel's mapper. If attributes are empty, emits a navigation
     * event and submits an empty list if [AttributeViewModel.trackNextEnabled] is set; otherwise the previous
     * navigation event is kept.
     *
     * @param it The current view state to be updated.
     * @return The new [AttributeViewState] with the mapped attributes and potential navigation event.
     */
    override operator fun invoke(it: AttributeViewState): AttributeViewState {
        // Mapping runs even for an empty list, so the mapped result always replaces the previous
        // attributes.
        val newState = viewModel.mapper.map(attributes)
        // A navigation event is produced only when there are no attributes.
        val navigationEvent = attributes
            .takeIf { it.isEmpty() }
            ?.let {
                // An empty list is submitted only with trackNextEnabled. The Next event is emitted
                // either way.
                if (viewModel.trackNextEnabled) {
                    viewModel.submit(emptyList())
                }

                Consumable(HomeSection.Next)
            }

        // With attributes present, the earlier navigation event is carried over rather than
        // cleared.
        return it.copy(attributes = newState, navigationEvent = navigationEvent ?: it.navigationEvent)
    }
}
