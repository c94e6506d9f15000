/*
 * Suspend effect that launches a FetchTask for the view model, with a null second argument,
 * through launchInScope.
 */
package app.lanberel.ui

import app.base.compose.launchInScope
import kotlinx.coroutines.CoroutineScope

class SummaryScreenEffect(val owner: SummaryViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.launchInScope(FetchTask(owner, null))
    }
}
