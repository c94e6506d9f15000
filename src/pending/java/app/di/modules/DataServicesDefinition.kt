/*
 * Builds one of six data-layer objects for Koin, chosen by kind and wired from the scope with get
 * and a cast. Kind 0 gives a notification builder provider, 1 a BeagleNativeManager2 built from
 * five consent, preference and session services, 2 a price offer mapper, 3 the SQLDelight database
 * over the bound SqlDriver, 4 a UserRepository, and any other value a StateDelegate. The params
 * argument is never read.
 */
package app.di.modules

import analytics2.BeagleNativeManager2
import app.consent.ConsentSdk
import db.generated.AppDatabaseImpl
import delegates.StateDelegate
import app.notification.download.DownloadNotificationBuilderProvider
import app.mapping.LegacyShippingOptionMapper
import app.mapping.PriceOfferMapperImpl
import app.preferences.PreferencesStore
import app.user.UserSession
import auth.session.SessionDomain
import state.StateHolder
import userdata.UserDataSource
import userdata.UserRepository
import auth.user.UserManager

class DataServicesDefinition(
    @JvmField val kind: Int,
) : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any> {

    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): Any {
        return when (kind) {

           0 -> {
                DownloadNotificationBuilderProvider()
            }

            1 -> {
                // All five dependencies must be resolvable; any missing one makes get throw before
                // the manager is created.
                BeagleNativeManager2(
                    scope.get(ConsentSdk::class) as ConsentSdk,
                    scope.get(PreferencesStore::class) as PreferencesStore,
                    scope.get(SessionDomain::class) as SessionDomain,
                    scope.get(UserManager::class) as UserManager,
                    scope.get(UserSession::class) as UserSession
                )
            }

            2 -> {
                PriceOfferMapperImpl(
                    scope.get(LegacyShippingOptionMapper::class) as LegacyShippingOptionMapper
                )
            }

            3 -> {
                // The database is given only the SqlDriver bound in the scope, so that binding
                // must exist before kind 3 is requested.
                AppDatabaseImpl(
                    scope.get(app.cash.sqldelight.db.SqlDriver::class) as app.cash.sqldelight.db.SqlDriver
                )
            }

            4 -> {
                UserRepository(
                    scope.get(UserDataSource::class) as UserDataSource,
                    scope.get(UserSession::class) as UserSession
                )
            }

            else -> {
                val stateDelegate = StateDelegate()
                td0.f_2.a()
                td0.f_2.a()
                StateHolder<Any?>()
                stateDelegate
            }
        }
    }
}
