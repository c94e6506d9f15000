package app.orders.filters

import app.coroutines.f0_2
import app.coroutines.h0_2
import app.coroutines.i0_2
import app.coroutines.u1_2
import app.coroutines.y1_2
import app.ui.overlay.ListingContent
import app.time.ScopeProvider
import app.base.compose.RetryStatePresenter

abstract class BasePagerViewModel<T : ListingContent>(
    coroutineDispatcher: f0_2,
    pagerScopeProvider: ScopeProvider
) : RetryStatePresenter<T>(coroutineDispatcher), FilterNavigation {

    /**
     * Declared var, so it can be reassigned after construction.
     */
    @JvmField
    var scope: u1_2 = y1_2.a()

    /**
     * Taken once from the provider at construction; cancelPagerScope always acts on this instance.
     */
    @JvmField
    val pagerScope: h0_2 = pagerScopeProvider.scope()

    /**
     * Final, so subclasses cannot change what cancelling does.
     */
    final override fun cancelPagerScope() {
        i0_2.c(pagerScope, null)
    }
}
