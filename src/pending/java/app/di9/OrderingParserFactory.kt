/*
 * Creates a fresh OrderingParser whenever Koin invokes it, taking no dependencies from the scope
 * or the parameters.
 */
package app.di9

import app.filter.parse.OrderingParser

class OrderingParserFactory : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, OrderingParser> {
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): OrderingParser {
        return OrderingParser()
    }
}
