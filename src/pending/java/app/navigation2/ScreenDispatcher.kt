/*
 * Maps an argument to a result according to kind, so one class can stand in for several lambdas.
 * Kind 0 and the fallback build transitions from an AnimatedContentTransitionScope. Kinds 1 and 2
 * return updated copies of UI state, kind 3 extracts a user's id, and kind 4 registers Koin
 * definitions. Each branch casts p1 to the type it expects, so a mismatched argument throws
 * ClassCastException.
 */
package app.navigation2

import boost.Boost
import ui.product.events.ProductRepository
import app.di8.CoreServiceDefinitions
import app.pricing2.FactoryDefinitions
import app.di8.FeatureDefinitions2
import app.di8.FeatureDefinitions3
import app.di8.ProductUiDefinitions
import app.di8.ProductViewModelDefinitions
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import app.listing.TimingUiModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import app.pricing.PricingUseCase
import app.promo.BookmarkInteractor
import ui.product.events.ProductDataSource
import filter.searchuser.UserUiModel
import app.callbacks.WelteRenScreenContent
import ui.user.address.AddressBannerPresenter
import ui.user.address.AddressBannerPresenterImpl
import ui.user.address.Requirement
import ui.user.address.RequirementFactory
import ui.user.address.RequirementFactoryImpl
import ui.user.address.ShippingAddressRequirement
import userdomain.UserDomain
import userdomain.UserDomainImpl

class ScreenDispatcher(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Transition for a composable destination, 300 ms
                val scope = p1 as AnimatedContentTransitionScope<*>
                return AnimatedContentTransitionScope.a(scope, 1, tween(300), 4)
            }
            1 -> {
                val s = p1 as WelteRenScreenContent
                // Both loading flags are set together on a copy; the input state is not changed
                // and every other field carries over.
                return s.copy(isLoading = true, isActionLoading = true)
            }
            2 -> {
                val ui: TimingUiModel = p1 as TimingUiModel
                // Only isOpeningDialog is cleared; the rest of the model is copied unchanged.
                return ui.copy(isOpeningDialog = false)
            }
            3 -> {
                val user = p1 as UserUiModel
                return user.id
            }
            4 -> {
                // Koin module definitions
                val module = p1 as Module
                module.factory<ProductDataSource>(definition = ProductViewModelDefinitions(0))
                // ProductRepository, BookmarkInteractor and Boost are single, so one instance is
                // shared; the other definitions create a new instance on each request.
                module.single<ProductRepository>(definition = ProductUiDefinitions(0))
                module.single<BookmarkInteractor>(definition = CoreServiceDefinitions(0))
                module.factory<PricingUseCase>(definition = FeatureDefinitions2(0))
                // bind adds RequirementFactory as an extra type, so a request for the interface
                // resolves to this implementation. The Requirement, UserDomain and
                // AddressBannerPresenter bindings below work the same way.
                module.factory<RequirementFactoryImpl>(
                    definition = FactoryDefinitions.RequirementFactoryDefinition(2),
                ) bind RequirementFactory::class
                module.factory<ShippingAddressRequirement>(
                    definition = FactoryDefinitions.ShippingAddressRequirementDefinition(2),
                ) bind Requirement::class
                module.factory<UserDomainImpl>(
                    definition = FactoryDefinitions.UserDomainDefinition(2),
                ) bind UserDomain::class
                module.single<Boost>(definition = FeatureDefinitions3(0))
                module.factory<AddressBannerPresenterImpl>(
                    definition = FactoryDefinitions.AddressBannerPresenterDefinition(2),
                ) bind AddressBannerPresenter::class
                return Unit
            }
            else -> {
                // Unlike kind 0, this passes null where kind 0 passes tween(300), and 6 as the
                // final argument.
                val scope = p1 as AnimatedContentTransitionScope<*>
                return AnimatedContentTransitionScope.g(scope, 0, null, 6)
            }
        }
    }
}
