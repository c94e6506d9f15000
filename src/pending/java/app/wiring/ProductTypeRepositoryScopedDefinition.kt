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
internal class ProductTypeRepositoryScopedDefinition : Function2<ni0.a_2,ki0.a_2,ProductTypeRepositoryImpl> {
    override fun invoke(p1: ni0.a_2, p2: ki0.a_2): ProductTypeRepositoryImpl {
        // The concrete classes injected are whatever is registered under each interface type.
        return ProductTypeRepositoryImpl(p1.b(null,null,Reflection.getOrCreateKotlinClass(ProductTypeCache::class.java)) as ProductTypeCache, p1.b(null,null,Reflection.getOrCreateKotlinClass(ProductTypeRemoteDataSource::class.java)) as ProductTypeRemoteDataSource, p1.b(null,null,Reflection.getOrCreateKotlinClass(ProductTypeMapper::class.java)) as ProductTypeMapper, p1.b(null,null,Reflection.getOrCreateKotlinClass(ResultWrapper::class.java)) as ResultWrapper)
    }
}
