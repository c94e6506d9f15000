package app.order.overview

import androidx.compose.runtime.Composable
import androidx.compose.foundation.text.selection.SelectionContainer

@Composable
internal fun ArticleDetailsCard(overview: OverviewState.SuccessState) {
    // Wrapped by SelectionContainer with no modifier, the same as UserDetailsCard.
    SelectionContainer {
        ArticleDetailsContent(
            overview = overview,
        )
    }
}
