/*
 * Draws the filters navigation bar with a back or close icon and, for the Clear action, a text
 * button that forwards taps to the optional onAction callback.
 */
package ui.filters

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.painterResource
import com.qxl.Client.R.drawable.ic_back
import com.qxl.Client.R.drawable.ic_close
import filtercomponents.FilterTopBarAction
import app.ui2.ActionTextButton
import ch.ricardo.util.ui.composables.NavigationBar
import com.qxl.Client.R

/**
 * Top bar of the filters with an optional clear action.
 */
object FilterTopBar {
    /**
     * showClose only swaps the navigation icon; onBackClicked is passed to the bar as its click
     * handler either way.
     */
    @Composable
    fun show(
        title: String,
        showClose: Boolean = false,
        filterAction: FilterTopBarAction = FilterTopBarAction.Clear,
        onBackClicked: () -> Unit,
        onAction: (() -> Unit)? = null,
    ) {
        NavigationBar(
            title = title,
            navigationIcon = painterResource(if (showClose) ic_close else ic_back),
            actions = {
                when (filterAction) {
                    FilterTopBarAction.Clear -> {

                        val text = stringResource(R.string.Filters_Clear)
                        // remember keyed on onAction keeps the same click lambda across
                        // recompositions until the callback changes; when onAction is null, a tap
                        // does nothing.
                        val onClearClick: () -> Unit = remember(onAction) { { onAction?.invoke() } }
                        ActionTextButton(
                            actionText = text,
                            onClick = onClearClick
                        )

                    }

                    // None leaves the actions slot empty, so no clear button is shown.
                    FilterTopBarAction.None -> {}
                }
            },
            onClick = onBackClicked,
        )
    }
}
