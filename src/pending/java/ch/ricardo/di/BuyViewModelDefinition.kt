/*
 * Creates a BuyViewModel per request without resolving anything from the Koin scope.
 */
package ch.ricardo.di

import app.core.presentation.checkout.buy.BuyViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object BuyViewModelDefinition : (Scope, ParametersHolder) -> BuyViewModel {
	override fun invoke(scope: Scope, koinResult: ParametersHolder) =
			BuyViewModel()
}
