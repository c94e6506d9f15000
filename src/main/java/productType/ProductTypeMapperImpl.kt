/*
 * Maps product types field by field. The domain name becomes the UI label and is turned back into
 * the name, while key and source are copied unchanged.
 */
package productType

import galleza.ProductType

class ProductTypeMapperImpl : ProductTypeMapper {

    override fun toPresentation(
        productType: ProductType,
    ): ProductTypeUiModel {
        // For example, a domain type named Shoes gets the label Shoes with the same key and
        // source.
        return ProductTypeUiModel(
            key = productType.key,
            label = productType.name,
            source = productType.source,
        )
    }

    override fun toDomain(
        productType: ProductTypeUiModel,
    ): ProductType {
        // This reverses toPresentation, so a round trip keeps key, name and source.
        return ProductType(
            key = productType.key,
            name = productType.label,
            source = productType.source,
        )
    }
}
