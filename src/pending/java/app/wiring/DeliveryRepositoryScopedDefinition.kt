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
        return DeliveryRepositoryImpl(p1.b(null,null,Reflection.getOrCreateKotlinClass(ResponseMapper::class.java)) as ResponseMapper, p1.b(null,null,Reflection.getOrCreateKotlinClass(UserSession::class.java)) as UserSession, p1.b(null,null,Reflection.getOrCreateKotlinClass(ResultWrapper::class.java)) as ResultWrapper, p1.b(null,null,Reflection.getOrCreateKotlinClass(ApiErrorWrapper::class.java)) as ApiErrorWrapper, p1.b(null,null,Reflection.getOrCreateKotlinClass(DeliveryApi::class.java)) as DeliveryApi)
    }
}
