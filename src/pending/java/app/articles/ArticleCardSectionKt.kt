package app.articles

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import c2.h1_2
import androidx.compose.material.Card
import androidx.compose.material.LocalShapes

/**
 * Renders ArticleCardBody for the given card inside h1_2.a, with the modifier passed through.
 */
@Composable
fun ArticleContent(
    modifier: Modifier,
    articleCard: ArticleCardModel,
) = Card(
    modifier,
    LocalShapes.current.large,
) {
    ArticleCardBody(articleCard)
}
