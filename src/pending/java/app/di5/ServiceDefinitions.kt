/*
 * Builds consent, cancellation and credit card configuration objects by id, resolving dependencies
 * from the Scope in the first argument. The second argument is never read or cast, so it may be
 * anything, including null.
 */
package app.di5

import analytics2.ZenvotoConsentHandler
import app.apierror.ApiErrorWrapper
import app.auth.AuthRepository
import app.consent.ConsentSdk
import app.di.ServiceLocator
import app.user.UserSession
import auth.session.SessionDomain
import auth.user.UserManager
import cancellation.CancellationMapperImpl
import creditcard.AdyenConfigurationRemoteDataSource
import creditcard.CreditCardConfigurationMapper
import creditcard.CreditCardConfigurationRepository
import creditcard.CreditCardConfigurationApi
import org.koin.core.scope.Scope

/** Koin definitions sharing one class; [id] selects the definition to run. */
class ServiceDefinitions(val id: Int) : (Any?, Any?) -> Any {
    override fun invoke(first: Any?, second: Any?): Any {
        val scope = first as Scope
        // Any id above 2, or below 0, builds the credit card configuration repository.
        return when (id) {
            0 -> ZenvotoConsentHandler(
                scope.get<ConsentSdk>(),
                scope.get<AuthRepository>(),
                scope.get<SessionDomain>(),
                scope.get<UserManager>(),
                scope.get<UserSession>(),
            )
            1 -> CancellationMapperImpl()
            // The API instance is not built here. It comes from ServiceLocator, looked up by its
            // KClass.
            2 -> scope.get<ServiceLocator>().get(CreditCardConfigurationApi::class)
            else -> CreditCardConfigurationRepository(
                scope.get<ApiErrorWrapper>(),
                scope.get<AdyenConfigurationRemoteDataSource>(),
                scope.get<CreditCardConfigurationMapper>(),
            )
        }
    }
}
