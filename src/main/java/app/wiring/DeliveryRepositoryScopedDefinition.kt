/*
 * Assembles a DeliveryRepositoryImpl for Koin from five scope lookups: response mapper, user
 * session, result wrapper, API error wrapper and delivery API.
 */
package app.wiring

import app.apierror.ApiErrorWrapper
import app.error3.ResultWrapper
import app.user.UserSession
import delivery.DeliveryApi
import delivery.DeliveryRepositoryImpl
import delivery.ResponseMapper
import kotlin.jvm.internal.Reflection

internal class DeliveryRepositoryScopedDefinition : Function2<org.koin.core.scope.Scope,org.koin.core.parameter.ParametersHolder,DeliveryRepositoryImpl> {
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): DeliveryRepositoryImpl {
        // Lookups run left to right in constructor order; the first missing definition aborts the
        // call before the repository is built.
        return DeliveryRepositoryImpl(scope.get(ResponseMapper::class) as ResponseMapper, scope.get(UserSession::class) as UserSession, scope.get(ResultWrapper::class) as ResultWrapper, scope.get(ApiErrorWrapper::class) as ApiErrorWrapper, scope.get(DeliveryApi::class) as DeliveryApi)
    }
}
