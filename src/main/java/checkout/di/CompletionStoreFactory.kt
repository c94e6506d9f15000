/*
 * Creates an empty CompletionStoreImpl; it is registered scoped, so all lookups in one checkout
 * scope instance get the same store.
 */
package checkout.di

import checkout.completion.payment.CompletionStoreImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CompletionStoreFactory : Function2<Scope, ParametersHolder, CompletionStoreImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CompletionStoreImpl {
        return CompletionStoreImpl()
    }
}
