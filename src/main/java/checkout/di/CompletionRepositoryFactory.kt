/*
 * Builds CompletionRepositoryImpl from remote and local data sources plus a result wrapper, all
 * resolved by type. It is registered as a factory, so each lookup builds a new repository.
 */
package checkout.di

import checkout.completion.payment.CompletionRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CompletionRepositoryFactory : Function2<Scope, ParametersHolder, CompletionRepositoryImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CompletionRepositoryImpl {
        return CompletionRepositoryImpl(remoteDataSource = scope.get(), localDataSource = scope.get(), commonResultWrapper = scope.get())
    }
}
