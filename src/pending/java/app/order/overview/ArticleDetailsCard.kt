package app.order.overview

import androidx.compose.runtime.Composable
import app.crypto.s0_2

@Composable
internal fun ArticleDetailsCard(overview: OverviewState.SuccessState) {
    // Wrapped by s0_2.b with null, the same as UserDetailsCard.
    s0_2.b(null) {
        ArticleDetailsContent(
            overview = overview,
        )
    }
}
