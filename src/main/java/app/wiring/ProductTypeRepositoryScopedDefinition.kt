/*
 * Assembles a ProductTypeRepositoryImpl for Koin from the product-type cache, remote data source
 * and mapper plus the shared ResultWrapper, all resolved by interface type.
 */
package app.wiring

import kotlin.jvm.internal.Reflection
import listing.productType.ProductTypeCache
import listing.productType.ProductTypeMapper
import listing.productType.ProductTypeRemoteDataSource
import app.error3.ResultWrapper
import listing.productType.ProductTypeRepositoryImpl

internal class ProductTypeRepositoryScopedDefinition : Function2<org.koin.core.scope.Scope,org.koin.core.parameter.ParametersHolder,ProductTypeRepositoryImpl> {
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): ProductTypeRepositoryImpl {
        // Because interfaces rather than the Impl classes are looked up, the repository gets
        // whatever the container binds to each interface type.
        return ProductTypeRepositoryImpl(scope.get(ProductTypeCache::class) as ProductTypeCache, scope.get(ProductTypeRemoteDataSource::class) as ProductTypeRemoteDataSource, scope.get(ProductTypeMapper::class) as ProductTypeMapper, scope.get(ResultWrapper::class) as ResultWrapper)
    }
}
