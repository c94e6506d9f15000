/*
 * Hosts the sold-orders screen and small numeric helpers. SoldOrdersScreen takes its view model
 * from the current scope holder and collects its UI state. It turns a pending navigation event
 * into the matching callback and hands the data and bound actions to OrdersScreen. The helpers
 * pack two ints into a Long and split them again, clamp values to a range and compare int arrays.
 */
package app.callbacks

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import app.di.LocalScopeHolder
import app.orders.OrdersScreen
import app.web.WebViewDestination
import ch.ricardo.ui.web.WebViewInternalArgs
import com.qxl.Client.R
import org.koin.androidx.compose.koinViewModel

/** Packs [high] into the upper and [low] into the lower 32 bits. */
fun packInts(high: Int, low: Int): Long =
    (low.toLong() and 0xffffffffL) or (high.toLong() shl 32)

@Composable
fun SoldOrdersScreen(
    onBackClick: () -> Unit,
    onOpenLanbeRel: () -> Unit,
    onOpenLogin: () -> Unit,
    onClose: () -> Unit,
    onItemClick: (String) -> Unit,
    onFilterClick: () -> Unit,
) {
    val viewModel = koinViewModel<SoldOrdersViewModel>(scope = LocalScopeHolder.current.scope)
    val state = viewModel.uiState.collectAsState()
    // A null navigation value or any other result falls to else and does nothing.
    when (state.value.data.navigation?.getContentIfNotHandled()) {
        is SoldOrdersNavigation.Close -> onClose()
        is SoldOrdersNavigation.OpenLanbeRel -> onOpenLanbeRel()
        is SoldOrdersNavigation.OpenLogin -> onOpenLogin()
        else -> Unit
    }
    OrdersScreen(
        state.value.data,
        R.string.Orders_SoldTitle,
        viewModel::refresh,
        state.value.data.isRefreshing,
        SoldOrdersViewModelAction(viewModel),
        onBackClick,
        onFilterClick,
        LoadOrderDetailJob(viewModel),
        onItemClick,
    )
}

/**
 * Returns min below the range and max above it; for example, clampFloat(5f, 0f, 3f) gives 3f, and
 * when min exceeds max a low value still returns min.
 */
fun clampFloat(value: Float, min: Float, max: Float): Float {
    if (value < min) {
        return min
    }
    if (value > max) {
        return max
    }
    return value
}

fun clampInt(value: Int, min: Int, max: Int): Int {
    if (value < min) {
        return min
    }
    if (value > max) {
        return max
    }
    return value
}

/** Compares every element, without stopping at the first difference. */
fun intArraysEqual(first: IntArray, second: IntArray): Boolean {
    if (first.size != second.size) {
        return false
    }
    var equal = true
    // Combining with and, instead of returning early, visits every index; a size mismatch is the
    // only early exit.
    for (i in first.size - 1 downTo 0) {
        equal = equal and (first[i] == second[i])
    }
    return equal
}

fun webViewDestination(args: WebViewInternalArgs): WebViewDestination =
    WebViewDestination(args, null, false)

/** Splits [value] into its upper and lower 32 bits and passes both on. */
fun fromPacked(value: Long): Long =
    com.lansano.otpublishers.headless.gcm.a_2.b((value shr 32).toInt(), (value and 0xffffffffL).toInt())
