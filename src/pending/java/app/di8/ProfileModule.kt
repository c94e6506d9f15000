package app.di8

import app.bidding.BidStateFactoryImpl
import app.buynow.DefaultBuyNowStateFactory
import app.environment.ModuleSetup
import app.featureflags.FeatureFlags
import boost2.NavigationLambda
import kotlin.jvm.internal.Lambda

/**
 * Top-level val, built once when this file's class first loads.
 */
val profileModule: ii0.a_2 = ModuleSetup.buildModule(NavigationLambda(8))

/**
 * Takes only FeatureFlags, which must be resolvable from the scope that invokes this.
 */
class BuyNowStateFactoryDefinition(arity: Int) : Lambda<DefaultBuyNowStateFactory>(arity),
    Function2<ni0.a_2, ki0.a_2, DefaultBuyNowStateFactory> {
    override fun invoke(scope: ni0.a_2, parameters: ki0.a_2): DefaultBuyNowStateFactory {
        val featureFlags = scope.b(null, null, FeatureFlags::class) as FeatureFlags
        return DefaultBuyNowStateFactory(featureFlags)
    }
}

/**
 * Same dependency as BuyNowStateFactoryDefinition, but builds the bid state factory.
 */
class BidStateFactoryDefinition(arity: Int) : Lambda<BidStateFactoryImpl>(arity),
    Function2<ni0.a_2, ki0.a_2, BidStateFactoryImpl> {
    override fun invoke(scope: ni0.a_2, parameters: ki0.a_2): BidStateFactoryImpl {
        val featureFlags = scope.b(null, null, FeatureFlags::class) as FeatureFlags
        return BidStateFactoryImpl(featureFlags)
    }
}
