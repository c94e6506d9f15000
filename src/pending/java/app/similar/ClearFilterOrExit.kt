/*
 * Back action that steps out one level per call. It clears the selected filter if one is set;
 * otherwise it calls v when l on the nav controller returns non-null; otherwise it runs exit.
 */
package app.similar

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import app.navigation2.RetryAction

private class ClearFilterOrExit(
    val selectedFilter: MutableState<Any?>,
    val navController: NavController,
    val exit: RetryAction,
) : () -> Unit {

    override fun invoke() {
        if (selectedFilter.value != null) {
            selectedFilter.value = null
        } else if (navController.l() != null) {
            navController.v()
        } else {
            exit.invoke()
        }
    }
}
