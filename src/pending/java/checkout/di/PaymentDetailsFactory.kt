package checkout.di

import checkout.completion.payment.CompletionRemoteDataSourceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PaymentDetailsFactory : Function2<Scope, ParametersHolder, CompletionRemoteDataSourceImpl> {
    override fun invoke(p1: Scope, p2: ParametersHolder): CompletionRemoteDataSourceImpl {
        // Built fresh per lookup; the argument names are labels only, and each get() resolves by
        // the parameter's type.
        return CompletionRemoteDataSourceImpl(api = p1.get(), userSession = p1.get(), errorWrapper = p1.get(), featureFlags = p1.get())
    }
}
