/*
 * Serves as a Koin definition function. It takes a Scope and a ParametersHolder as untyped
 * arguments and builds one of four objects picked by index, getting constructor dependencies from
 * the scope.
 */
package app.di8

import app.common2.StringResources
import app.trade.categories.BuyingCategoryActions
import app.trade.categories.SummaryAndRatingActions
import ch.ricardo.ui.filters.FiltersProtoBuilder
import creditcard.DefaultCreditCardConfigurationMapper
import feedback.questions.FeedbackLocalDataSourceImpl

class ScopedDefinitions(val index: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(scopeValue: Any?, parametersValue: Any?): Any? {
        val scope = scopeValue as org.koin.core.scope.Scope
        val parameters = parametersValue as org.koin.core.parameter.ParametersHolder
        when (index) {
            0 -> return FiltersProtoBuilder()
            // Resolves the BuyingCategoryActions binding and casts it, so that instance must also
            // implement SummaryAndRatingActions or the cast throws.
            1 -> return scope.get(BuyingCategoryActions::class) as SummaryAndRatingActions
            2 -> return FeedbackLocalDataSourceImpl(scope.get(StringResources::class) as StringResources)
            else -> return DefaultCreditCardConfigurationMapper()
        }
    }
}
