package app.orders.filters

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Job
import app.coroutines.y1_2
import app.ui.overlay.ListingContent
import app.time.ScopeProvider
import app.base.compose.RetryStatePresenter

abstract class BasePagerViewModel<T : ListingContent>(
    coroutineDispatcher: CoroutineDispatcher,
    pagerScopeProvider: ScopeProvider
) : RetryStatePresenter<T>(coroutineDispatcher), FilterNavigation {

    /**
     * Declared var, so it can be reassigned after construction.
     */
    @JvmField
    var scope: Job = SupervisorJob()

    /**
     * Taken once from the provider at construction; cancelPagerScope always acts on this instance.
     */
    @JvmField
    val pagerScope: CoroutineScope = pagerScopeProvider.scope()

    /**
     * Final, so subclasses cannot change what cancelling does.
     */
    final override fun cancelPagerScope() {
        i0_2.c(pagerScope, null)
    }
}
