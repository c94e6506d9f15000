/*
 * One callable serves two actions chosen by kind, so primary, secondary and onDone hold different
 * types in each branch and are cast when used. Kind 0 expects a MutableState, a NavController and
 * a RetryAction; any other kind expects a (String, Int) -> Unit and a String.
 */
package app.similar

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import app.navigation2.RetryAction
import com.qxl.Client.R
import ui.helpers.toAbsoluteUrl

// kind 0: clears the selected filter or navigates back; otherwise opens the relist link.
private class FilterBackHandler(
    private val kind: Int,
    private val onDone: () -> Unit,
    private val primary: Any,
    private val secondary: Any,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                // Wrong argument types only fail here, when the handler runs, and not when it is
                // built.
                val selectedFilter = primary as MutableState<Any?>
                val navController = secondary as NavController
                val exit = onDone as RetryAction

                if (selectedFilter.value != null) {
                    selectedFilter.value = null
                } else if (navController.l() != null) {
                    navController.v()
                } else {
                    exit.invoke()
                }
            }

            else -> {
                // The string is made absolute before it is passed on with the relist label
                // resource id.
                val crossLinkUrl = (secondary as String).toAbsoluteUrl()
                (primary as (String, Int) -> Unit)(
                    crossLinkUrl,
                    R.string.ProductDetails_RelistCTA,
                )
                // onDone runs only after the link callback returns, so it is skipped if that
                // callback throws.
                onDone()
            }
        }
    }
}
