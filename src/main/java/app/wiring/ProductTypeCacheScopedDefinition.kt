/*
 * Returns a new ProductTypeCacheImpl each time Koin invokes it; the repository definition
 * separately resolves the ProductTypeCache type for its first argument.
 */
package app.wiring

import listing.productType.ProductTypeCacheImpl

/**
 * Created empty, with no dependencies taken from scope.
 */
internal class ProductTypeCacheScopedDefinition : Function2<org.koin.core.scope.Scope,org.koin.core.parameter.ParametersHolder,ProductTypeCacheImpl> {
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): ProductTypeCacheImpl {
        return ProductTypeCacheImpl()
    }
}
