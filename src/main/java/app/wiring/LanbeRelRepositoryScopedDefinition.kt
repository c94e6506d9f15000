package app.wiring

import app.apierror.ApiErrorWrapper
import app.error3.ResultWrapper
import app.featureflags.FeatureFlags
import ch.ricardo.lanberel.steps.attribute.data.AttributeMapper
import condition2.ListingApi
import condition2.LanbeRelMapper
import condition2.LanbeRelRepositoryImpl
import java.time.Clock
import kotlin.jvm.internal.Reflection
import calsario.LanbeRelDataSource

/**
 * Eight dependencies, each looked up by its exact declared type.
 */
internal class LanbeRelRepositoryScopedDefinition : Function2<org.koin.core.scope.Scope,org.koin.core.parameter.ParametersHolder,LanbeRelRepositoryImpl> {
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): LanbeRelRepositoryImpl {
        // The order must match LanbeRelRepositoryImpl's parameters. Clock comes from the
        // container, so any time-based logic follows the registered Clock rather than the system
        // default.
        return LanbeRelRepositoryImpl(scope.get(ListingApi::class) as ListingApi, scope.get(LanbeRelMapper::class) as LanbeRelMapper, scope.get(AttributeMapper::class) as AttributeMapper, scope.get(ApiErrorWrapper::class) as ApiErrorWrapper, scope.get(ResultWrapper::class) as ResultWrapper, scope.get(LanbeRelDataSource::class) as LanbeRelDataSource, scope.get(Clock::class) as Clock, scope.get(FeatureFlags::class) as FeatureFlags)
    }
}
