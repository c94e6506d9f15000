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
        return ProductTypeRemoteDataSourceImpl(p1.get(UserSession::class) as UserSession, p1.get(ApiErrorWrapper::class) as ApiErrorWrapper, p1.get(ProductTypeService::class) as ProductTypeService)
    }
}
