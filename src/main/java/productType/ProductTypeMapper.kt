/*
 * Converts product types in both directions between the domain model and the UI model.
 */
package productType

import galleza.ProductType

interface ProductTypeMapper {
    fun  toPresentation(productType: ProductType): ProductTypeUiModel
    fun toDomain(productType: ProductTypeUiModel): ProductType
}
