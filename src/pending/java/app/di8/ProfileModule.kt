/*
 * Holds the Koin Module that ModuleSetup.buildModule builds from NavigationLambda(8). It also
 * defines two definition functions that Koin can call with a scope and parameters. Each one
 * resolves FeatureFlags from the scope, ignores the parameters and returns a new state factory.
 */
package app.di8

import app.bidding.BidStateFactoryImpl
import app.buynow.DefaultBuyNowStateFactory
import app.environment.ModuleSetup
import app.featureflags.FeatureFlags
import boost2.NavigationLambda
import kotlin.jvm.internal.Lambda

val profileModule: org.koin.core.module.Module = ModuleSetup.buildModule(NavigationLambda(8))

class BuyNowStateFactoryDefinition(arity: Int) : Lambda<DefaultBuyNowStateFactory>(arity),
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, DefaultBuyNowStateFactory> {
    // Every call builds a new DefaultBuyNowStateFactory, and resolution fails if the scope has no
    // FeatureFlags definition.
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder): DefaultBuyNowStateFactory {
        val featureFlags = scope.get(FeatureFlags::class) as FeatureFlags
        return DefaultBuyNowStateFactory(featureFlags)
    }
}

class BidStateFactoryDefinition(arity: Int) : Lambda<BidStateFactoryImpl>(arity),
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, BidStateFactoryImpl> {
    /**
     * Works the same way as the function above, but builds a BidStateFactoryImpl.
     */
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder): BidStateFactoryImpl {
        val featureFlags = scope.get(FeatureFlags::class) as FeatureFlags
        return BidStateFactoryImpl(featureFlags)
    }
}
