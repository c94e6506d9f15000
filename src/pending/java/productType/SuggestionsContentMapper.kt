/*
 * State reducer that applies fetched suggestions. It maps them, and the optional selected type,
 * through the view model's uiMapper, then closes search and clears its selection and loading flag.
 */
package productType

import galleza.Suggestions

class SuggestionsContentMapper(
    private val suggestions: Suggestions,
    private val viewModel: ProductTypeViewModel,
) : (ProductTypeViewState) -> ProductTypeViewState {
    override fun invoke(content: ProductTypeViewState): ProductTypeViewState =
        content.copy(
            suggested = suggestions.productTypes.map(viewModel.uiMapper::map),
            selected = suggestions.selected?.let(viewModel.uiMapper::map),
            search = content.search.copy(
                isSearching = false,
                selectedProductType = null,
                isLoading = false
            )
        )
}
