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
        return LanbeRelRepositoryImpl(p1.b(null,null,Reflection.getOrCreateKotlinClass(ListingApi::class.java)) as ListingApi, p1.b(null,null,Reflection.getOrCreateKotlinClass(LanbeRelMapper::class.java)) as LanbeRelMapper, p1.b(null,null,Reflection.getOrCreateKotlinClass(AttributeMapper::class.java)) as AttributeMapper, p1.b(null,null,Reflection.getOrCreateKotlinClass(ApiErrorWrapper::class.java)) as ApiErrorWrapper, p1.b(null,null,Reflection.getOrCreateKotlinClass(ResultWrapper::class.java)) as ResultWrapper, p1.b(null,null,Reflection.getOrCreateKotlinClass(LanbeRelDataSource::class.java)) as LanbeRelDataSource, p1.b(null,null,Reflection.getOrCreateKotlinClass(Clock::class.java)) as Clock, p1.b(null,null,Reflection.getOrCreateKotlinClass(FeatureFlags::class.java)) as FeatureFlags)
    }
}
