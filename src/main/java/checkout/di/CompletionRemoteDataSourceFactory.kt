/*
 * Builds CompletionRemoteDataSourceImpl from the completion service, user session, API error
 * wrapper and remote config resolved in the scope. It is registered as a factory, so each lookup
 * yields a fresh data source.
 */
package checkout.di

import checkout.completion.payment.CompletionRemoteDataSourceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class CompletionRemoteDataSourceFactory : Function2<Scope, ParametersHolder, CompletionRemoteDataSourceImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CompletionRemoteDataSourceImpl {
        return CompletionRemoteDataSourceImpl(completionService = scope.get(), userSessionManager = scope.get(), apiErrorWrapperContract = scope.get(), remoteConfigManager = scope.get())
    }
}
