/*
 * Bound reference on DetectionViewModel that starts loading Buy or Sell results for a result state
 * when a tab is chosen, keeping one job per tab in buyJob and sellJob.
 */
package detection2

import common.launchSafely
import kotlin.Unit
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

internal class TabSelectionHandler(
    arity: Int,
    _this_: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, _this_, owner, name, signature, flags), Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val result = p1 as SellingResultState.ResultState
        val tabItem = p2 as TabState
        val viewModel = this.receiver as DetectionViewModel
        // Starts loading the tab's results unless a load for that tab is still running
        when (tabItem) {
            TabState.Buy -> {
                val job = viewModel.buyJob
                // A tap while buyJob is running is ignored; once that job finishes or is
                // cancelled, isActive turns false and the next tap launches a new one.
                if (job == null || !job.isActive) {
                    viewModel.buyJob = viewModel.launchSafely(BuyResultsCoroutine(viewModel, result))
                }
            }
            TabState.Sell -> {
                val job = viewModel.sellJob
                if (job == null || !job.isActive) {
                    viewModel.sellJob = viewModel.launchSafely(SellResultsCoroutine(viewModel, result))
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
        return Unit
    }
}
