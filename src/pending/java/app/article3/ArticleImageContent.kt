/*
 * Passes every parameter unchanged to showArticleImage, so this composable adds no behaviour of
 * its own beyond that call.
 */
package app.article3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ArticleImageContent(
    modifier: Modifier,
    imageUrl: String,
    isPremiumArticle: Boolean,
    showWatermark: Boolean,
    isEnded: Boolean,
    onImageClick: () -> Unit
) {
    showArticleImage(modifier = modifier,
        imageUrl = imageUrl,
        isPremiumArticle = isPremiumArticle,
        showWatermark = showWatermark,
        isEnded = isEnded,
        onImageClick = onImageClick)
}
