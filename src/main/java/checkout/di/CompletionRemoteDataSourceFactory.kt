package checkout.di

import checkout.completion.payment.CompletionRemoteDataSourceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class CompletionRemoteDataSourceFactory : Function2<Scope, ParametersHolder, CompletionRemoteDataSourceImpl> {
    override fun invoke(p1: Scope, p2: ParametersHolder): CompletionRemoteDataSourceImpl {
        // Built fresh per lookup; the argument names are labels only, and each get() resolves by
        // the parameter's type.
        return CompletionRemoteDataSourceImpl(completionService = p1.get(), userSessionManager = p1.get(), apiErrorWrapperContract = p1.get(), remoteConfigManager = p1.get())
    }
}
