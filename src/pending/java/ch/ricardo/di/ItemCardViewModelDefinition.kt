/*
 * Koin factory for ItemCardViewModel that pulls a profile repository and the "main" dispatcher
 * from the given scope.
 */
package ch.ricardo.di

import app.core.ui.account.settings.items.ItemCardViewModel
import app.core.data.profile.ProfileRepository
import org.koin.core.parameter.ParametersHolder
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object ItemCardViewModelDefinition: (Scope, ParametersHolder) -> ItemCardViewModel {
    /**
     * The dispatcher is passed second here, unlike the other definitions, to match this
     * constructor's parameter order.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ItemCardViewModel =
        ItemCardViewModel(
            scope.get<ProfileRepository>(),
            scope.get<CoroutineDispatcher>(named("main"))
        )
}
