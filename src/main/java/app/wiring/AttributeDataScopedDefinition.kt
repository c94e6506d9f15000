/*
 * Builds an AttributeRemoteDataSourceImpl for Koin from the UserSession, ApiErrorWrapper and
 * AttributeApi registered in the scope.
 */
package app.wiring

import app.apierror.ApiErrorWrapper
import app.user.UserSession
import ch.ricardo.lanberel.steps.attribute.data.AttributeApi
import ch.ricardo.lanberel.steps.attribute.data.AttributeRemoteDataSourceImpl
import kotlin.jvm.internal.Reflection

/**
 * Each lookup passes a Kotlin class to scope.get and casts the result to that type.
 */
internal class AttributeDataScopedDefinition : Function2<org.koin.core.scope.Scope,org.koin.core.parameter.ParametersHolder,AttributeRemoteDataSourceImpl> {
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): AttributeRemoteDataSourceImpl {
        // Argument order follows the constructor; if any of the three types has no definition in
        // the scope, resolution fails before anything is constructed.
        return AttributeRemoteDataSourceImpl(scope.get(UserSession::class) as UserSession, scope.get(ApiErrorWrapper::class) as ApiErrorWrapper, scope.get(AttributeApi::class) as AttributeApi)
    }
}
