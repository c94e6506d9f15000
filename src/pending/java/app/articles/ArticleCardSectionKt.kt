package app.articles

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import c2.h1_2
import c2.z7_2

/**
 * Renders ArticleCardBody for the given card inside h1_2.a, with the modifier passed through.
 */
@Composable
fun ArticleContent(
    modifier: Modifier,
    articleCard: ArticleCardModel,
) = h1_2.a(
    modifier,
    z7_2.a_5.current.c,
) {
    ArticleCardBody(articleCard)
}
