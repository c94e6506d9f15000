package app.wiring

import listing.productType.ProductTypeCacheImpl

/**
 * Created empty, with no dependencies taken from p1.
 */
internal class ProductTypeCacheScopedDefinition : Function2<org.koin.core.scope.Scope,org.koin.core.parameter.ParametersHolder,ProductTypeCacheImpl> {
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): ProductTypeCacheImpl {
        return ProductTypeCacheImpl()
    }
}
