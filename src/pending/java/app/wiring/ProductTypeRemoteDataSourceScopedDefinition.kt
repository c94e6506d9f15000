package app.wiring

import app.apierror.ApiErrorWrapper
import app.user.UserSession
import kotlin.jvm.internal.Reflection
import listing.productType.ProductTypeRemoteDataSourceImpl
import listing.productType.ProductTypeService

/**
 * Same three-part shape as the attribute remote source: session, error wrapper, service.
 */
internal class ProductTypeRemoteDataSourceScopedDefinition : Function2<org.koin.core.scope.Scope,org.koin.core.parameter.ParametersHolder,ProductTypeRemoteDataSourceImpl> {
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): ProductTypeRemoteDataSourceImpl {
        // ProductTypeService takes the place that AttributeApi holds there.
        return ProductTypeRemoteDataSourceImpl(p1.b(null,null,Reflection.getOrCreateKotlinClass(UserSession::class.java)) as UserSession, p1.b(null,null,Reflection.getOrCreateKotlinClass(ApiErrorWrapper::class.java)) as ApiErrorWrapper, p1.b(null,null,Reflection.getOrCreateKotlinClass(ProductTypeService::class.java)) as ProductTypeService)
    }
}
