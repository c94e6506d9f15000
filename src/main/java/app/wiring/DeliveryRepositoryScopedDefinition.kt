package app.wiring

import app.apierror.ApiErrorWrapper
import app.error3.ResultWrapper
import app.user.UserSession
import delivery.DeliveryApi
import delivery.DeliveryRepositoryImpl
import delivery.ResponseMapper
import kotlin.jvm.internal.Reflection

/**
 * Five dependencies, each resolved by type and cast.
 */
internal class DeliveryRepositoryScopedDefinition : Function2<org.koin.core.scope.Scope,org.koin.core.parameter.ParametersHolder,DeliveryRepositoryImpl> {
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): DeliveryRepositoryImpl {
        // The order here is mapper, session, result wrapper, error wrapper, then API. This differs
        // from the attribute and product-type sources, so keep it aligned with
        // DeliveryRepositoryImpl's parameters.
        return DeliveryRepositoryImpl(p1.get(ResponseMapper::class) as ResponseMapper, p1.get(UserSession::class) as UserSession, p1.get(ResultWrapper::class) as ResultWrapper, p1.get(ApiErrorWrapper::class) as ApiErrorWrapper, p1.get(DeliveryApi::class) as DeliveryApi)
    }
}
