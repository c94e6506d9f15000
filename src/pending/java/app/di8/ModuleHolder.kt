/*
 * Holds a prebuilt Koin `Module` plus four factory classes. Each factory resolves its
 * collaborators from the given `Scope`, ignores the `ParametersHolder` and returns a new
 * implementation instance. Each extends `Lambda` with a caller-given arity and also implements
 * `Function2`, so it can be used directly as a two-argument definition. `UserManagerFactory` and
 * `ShippingAddressStoreFactory` both resolve `UserManager`.
 */
package app.di8

import app.error3.ResultWrapper
import app.featureflags.FeatureFlagManager
import app.moduledsl.buildModule
import org.koin.core.module.Module
import app.navigation2.ScreenDispatcher
import app.user.UserSession
import auth.user.UserManager
import auth.user.UserRepository
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import ui.user.address.LanbeRelStores
import ui.user.address.ShippingAddressStateStoreImpl
import ui.user.address.UnifiedUserShippingFlow
import ui.user.address.UserManagerImpl
import userdomain.UserDomainImpl

class ModuleHolder {
    companion object {
        /**
         * Built once, when the companion is first loaded, by passing a `ScreenDispatcher` to
         * `buildModule`; every reader shares this instance.
         */
        @JvmField
        val module: Module = buildModule(ScreenDispatcher(4))
    }

    /**
     * The `arity` is passed straight to `Lambda`, and `invoke` takes exactly two arguments.
     */
    class UserManagerFactory(arity: Int) : Lambda<Any>(arity), Function2<Scope, ParametersHolder, Any> {
        override fun invoke(p1: Scope, p2: ParametersHolder): Any {
            val userManager = p1.get<UserManager>(UserManager::class)
            return UserManagerImpl(userManager)
        }
    }

    /**
     * The returned flow gets only the feature flag manager.
     */
    class ShippingFlowFactory(arity: Int) : Lambda<Any>(arity), Function2<Scope, ParametersHolder, Any> {
        override fun invoke(p1: Scope, p2: ParametersHolder): Any {
            val featureFlagManager = p1.get<FeatureFlagManager>(FeatureFlagManager::class)
            return UnifiedUserShippingFlow(featureFlagManager)
        }
    }

    /**
     * Its three collaborators are resolved in the order they are passed to `UserDomainImpl`.
     */
    class UserDomainFactory(arity: Int) : Lambda<Any>(arity), Function2<Scope, ParametersHolder, Any> {
        override fun invoke(p1: Scope, p2: ParametersHolder): Any {
            val userRepository = p1.get<UserRepository>(UserRepository::class)
            val resultWrapper = p1.get<ResultWrapper>(ResultWrapper::class)
            val userSession = p1.get<UserSession>(UserSession::class)
            return UserDomainImpl(userRepository, resultWrapper, userSession)
        }
    }

    /**
     * Resolves the same UserManager binding type as UserManagerFactory, plus LanbeRelStores.
     */
    class ShippingAddressStoreFactory(arity: Int) : Lambda<Any>(arity), Function2<Scope, ParametersHolder, Any> {
        override fun invoke(p1: Scope, p2: ParametersHolder): Any {
            val userManager = p1.get<UserManager>(UserManager::class)
            val lanbeRelStores = p1.get<LanbeRelStores>(LanbeRelStores::class)
            return ShippingAddressStateStoreImpl(userManager, lanbeRelStores)
        }
    }
}
