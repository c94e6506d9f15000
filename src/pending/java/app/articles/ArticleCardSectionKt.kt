/*
 * Places ArticleCardBody for the given card model inside a Card that uses the caller's modifier
 * and the theme's large shape.
 */
package app.articles

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import c2.h1_2
import androidx.compose.material.Card

@Composable
fun ArticleContent(
    modifier: Modifier,
    articleCard: ArticleCardModel,
) = Card(
    modifier,
    MaterialTheme.shapes.large,
) {
    ArticleCardBody(articleCard)
}
