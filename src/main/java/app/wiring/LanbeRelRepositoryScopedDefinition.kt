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
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): LanbeRelRepositoryImpl {
        // The order must match LanbeRelRepositoryImpl's parameters. Clock comes from the
        // container, so any time-based logic follows the registered Clock rather than the system
        // default.
        return LanbeRelRepositoryImpl(p1.get(ListingApi::class) as ListingApi, p1.get(LanbeRelMapper::class) as LanbeRelMapper, p1.get(AttributeMapper::class) as AttributeMapper, p1.get(ApiErrorWrapper::class) as ApiErrorWrapper, p1.get(ResultWrapper::class) as ResultWrapper, p1.get(LanbeRelDataSource::class) as LanbeRelDataSource, p1.get(Clock::class) as Clock, p1.get(FeatureFlags::class) as FeatureFlags)
    }
}
