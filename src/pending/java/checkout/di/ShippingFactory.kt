/*
 * Builds MoneyGuardFeeMapperImpl from feature flags resolved in p1; it is registered as a factory,
 * so each lookup gets a fresh mapper.
 */
package checkout.di

import feemapper.MoneyGuardFeeMapperImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ShippingFactory : Function2<Scope, ParametersHolder, MoneyGuardFeeMapperImpl> {
    override fun invoke(p1: Scope, p2: ParametersHolder): MoneyGuardFeeMapperImpl {
        return MoneyGuardFeeMapperImpl(featureFlags = p1.get())
    }
}
