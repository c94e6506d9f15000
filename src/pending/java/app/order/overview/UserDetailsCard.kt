/*
 * Wraps the user details row in a SelectionContainer so its text can be selected, passing the
 * overview, shared flip state, context and click handler through unchanged.
 */
package app.order.overview

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.text.selection.SelectionContainer
import kotlin.Unit

@Composable
internal fun UserDetailsCard(
    overview: OverviewState.SuccessState,
    isFlipped: MutableState<Boolean>,
    context: Context,
    onClick: () -> Unit,
) {
    SelectionContainer {
        UserDetailsRow(
            overview,
            isFlipped,
            context,
            onClick,
        )
    }
}
