package ch.ricardo.di

import app.core.presentation.checkout.buy.BuyViewModel
import e1.b.b.i.a_2
import org.koin.core.scope.Scope

/**
 * Needs nothing from the scope; every call constructs a new BuyViewModel.
 */
object BuyViewModelDefinition : (Scope, a_2) -> BuyViewModel {
	override fun invoke(scope: Scope, koinResult: a_2) =
			BuyViewModel()
}
