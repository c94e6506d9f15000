/*
 * Builds an AccountViewModel by pulling thirteen dependencies out of a Koin scope, so a module can
 * register this object as the view model's factory. Every dependency is resolved again from the
 * scope passed in on each call.
 */
package ch.ricardo.di

import org.koin.core.parameter.ParametersHolder
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import p3.UserRepository
import session.UserSessionManager
import v5.AnalyticsManager
import v5.AppsFlyerManager
import z2.NotificationsRepository
import t2.AuthInteractor
import preferences.PreferencesManager
import m3.RemoteConfigManager
import q2.LoyaltyRepository
import v5.EventTracker
import v5.StorageManager
import j3.ReviewRepository
import x3.AccountViewModel

/**
 * Implements the two-argument function type Koin expects of a definition, so the object itself can
 * be passed where a factory lambda would go.
 */
object AccountViewModelDefinition : (Scope, ParametersHolder) -> AccountViewModel {
    /**
     * Arguments are named, so their order here need not match the constructor's; each get throws
     * if the scope has no matching definition, and the dispatcher is the one registered under the
     * "main" qualifier.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): AccountViewModel =
        AccountViewModel(
            mainDispatcher = scope.get<CoroutineDispatcher>(named("main")),
            analyticsManager = scope.get<AnalyticsManager>(),
            notificationsRepository = scope.get<NotificationsRepository>(),
            userSessionManager = scope.get<UserSessionManager>(),
            preferencesManager = scope.get<PreferencesManager>(),
            authInteractor = scope.get<AuthInteractor>(),
            userRepository = scope.get<UserRepository>(),
            eventTracker = scope.get<EventTracker>(),
            appsFlyerManager = scope.get<AppsFlyerManager>(),
            loyaltyRepository = scope.get<LoyaltyRepository>(),
            storageManager = scope.get<StorageManager>(),
            remoteConfigManager = scope.get<RemoteConfigManager>(),
            reviewRepository = scope.get<ReviewRepository>(),
        )
}
