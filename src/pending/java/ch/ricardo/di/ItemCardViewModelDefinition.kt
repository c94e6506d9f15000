package ch.ricardo.di

import app.core.ui.account.settings.items.ItemCardViewModel
import app.core.data.profile.ProfileRepository
import e1.b.b.i.a_2
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Unlike the other view models, the repository comes before the dispatcher here.
 */
object ItemCardViewModelDefinition: (Scope, a_2) -> ItemCardViewModel {
    /**
     * Follows this constructor's order; parameters is unused.
     */
    override fun invoke(scope: Scope, parameters: a_2): ItemCardViewModel =
        ItemCardViewModel(
            scope.get<ProfileRepository>(),
            scope.get<CoroutineDispatcher>(named("main"))
        )
}
