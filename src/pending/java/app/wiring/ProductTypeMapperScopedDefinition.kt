package app.wiring

import productType.ProductTypeMapperImpl

/**
 * Builds productType.ProductTypeMapperImpl, a different class from
 * listing.productType.ProductTypeMapperImpl built elsewhere.
 */
internal class ProductTypeMapperScopedDefinition : Function2<ni0.a_2,ki0.a_2,ProductTypeMapperImpl> {
    override fun invoke(p1: ni0.a_2, p2: ki0.a_2): ProductTypeMapperImpl {
        // Takes nothing from p1, so each invocation returns a new instance.
        return ProductTypeMapperImpl()
    }
}
