package app.wiring

import kotlin.jvm.internal.Reflection
import listing.productType.ProductTypeCache
import listing.productType.ProductTypeMapper
import listing.productType.ProductTypeRemoteDataSource
import app.error3.ResultWrapper
import listing.productType.ProductTypeRepositoryImpl

/**
 * Depends only on interfaces: cache, remote source, mapper and result wrapper.
 */
internal class ProductTypeRepositoryScopedDefinition : Function2<org.koin.core.scope.Scope,org.koin.core.parameter.ParametersHolder,ProductTypeRepositoryImpl> {
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): ProductTypeRepositoryImpl {
        // The concrete classes injected are whatever is registered under each interface type.
        return ProductTypeRepositoryImpl(p1.get(ProductTypeCache::class) as ProductTypeCache, p1.get(ProductTypeRemoteDataSource::class) as ProductTypeRemoteDataSource, p1.get(ProductTypeMapper::class) as ProductTypeMapper, p1.get(ResultWrapper::class) as ResultWrapper)
    }
}
