package app.order.overview

import androidx.compose.runtime.Composable
import androidx.compose.foundation.text.selection.SelectionContainer

@Composable
internal fun ArticleDetailsCard(overview: OverviewState.SuccessState) {
    // Wrapped by s0_2.b with null, the same as UserDetailsCard.
    SelectionContainer {
        ArticleDetailsContent(
            overview = overview,
        )
    }
}
