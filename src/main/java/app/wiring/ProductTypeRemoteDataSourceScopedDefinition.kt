/*
 * Builds a ProductTypeRemoteDataSourceImpl for Koin from the UserSession, ApiErrorWrapper and
 * ProductTypeService found in the scope.
 */
package app.wiring

import app.apierror.ApiErrorWrapper
import app.user.UserSession
import kotlin.jvm.internal.Reflection
import listing.productType.ProductTypeRemoteDataSourceImpl
import listing.productType.ProductTypeService

internal class ProductTypeRemoteDataSourceScopedDefinition : Function2<org.koin.core.scope.Scope,org.koin.core.parameter.ParametersHolder,ProductTypeRemoteDataSourceImpl> {
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): ProductTypeRemoteDataSourceImpl {
        // Arguments are passed positionally in constructor order; a type without a registered
        // definition makes its lookup fail, so nothing is constructed.
        return ProductTypeRemoteDataSourceImpl(scope.get(UserSession::class) as UserSession, scope.get(ApiErrorWrapper::class) as ApiErrorWrapper, scope.get(ProductTypeService::class) as ProductTypeService)
    }
}
