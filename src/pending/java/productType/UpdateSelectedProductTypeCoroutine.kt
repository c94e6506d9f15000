/*
 * Maps the UI selection to the domain type with the view model's mapper and passes it to the
 * interactor. A null selection reaches selectProductType as null.
 */
package productType

class UpdateSelectedProductTypeCoroutine(
    private val viewModel: ProductTypeViewModel,
    private val productType: ProductTypeUiModel?,
) {
    suspend operator fun invoke() {
        val domainProductType = productType?.let { productType -> viewModel.mapper.toDomain(productType) }
        viewModel.interactor.selectProductType(domainProductType)
    }
}
