package app.wiring

import app.apierror.ApiErrorWrapper
import app.user.UserSession
import kotlin.jvm.internal.Reflection
import listing.productType.ProductTypeRemoteDataSourceImpl
import listing.productType.ProductTypeService

/**
 * Same three-part shape as the attribute remote source: session, error wrapper, service.
 */
internal class ProductTypeRemoteDataSourceScopedDefinition : Function2<ni0.a_2,ki0.a_2,ProductTypeRemoteDataSourceImpl> {
    override fun invoke(p1: ni0.a_2, p2: ki0.a_2): ProductTypeRemoteDataSourceImpl {
        // ProductTypeService takes the place that AttributeApi holds there.
        return ProductTypeRemoteDataSourceImpl(p1.b(null,null,Reflection.getOrCreateKotlinClass(UserSession::class.java)) as UserSession, p1.b(null,null,Reflection.getOrCreateKotlinClass(ApiErrorWrapper::class.java)) as ApiErrorWrapper, p1.b(null,null,Reflection.getOrCreateKotlinClass(ProductTypeService::class.java)) as ProductTypeService)
    }
}
