/*
 * Base for pager view models that adds two coroutine handles to RetryStatePresenter: a replaceable
 * SupervisorJob in scope and a CoroutineScope taken from the ScopeProvider at construction.
 * cancelPagerScope cancels only that provider scope and leaves the scope field as it is.
 */
package app.orders.filters

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import app.ui.overlay.ListingContent
import app.time.ScopeProvider
import app.base.compose.RetryStatePresenter

abstract class BasePagerViewModel<T : ListingContent>(
    coroutineDispatcher: CoroutineDispatcher,
    pagerScopeProvider: ScopeProvider
) : RetryStatePresenter<T>(coroutineDispatcher), FilterNavigation {

    @JvmField
    var scope: Job = SupervisorJob()

    @JvmField
    val pagerScope: CoroutineScope = pagerScopeProvider.scope()

    fun cancelPagerScope() {
        pagerScope.cancel(null)
    }
}
