/*
 * Draws article cards and the skeleton and error cards shown in their place. ArticleContent picks
 * what to draw from the item state: loading gives a list-style skeleton, error gives a plain card,
 * and an item goes through ArticleItem. ArticleItem keeps the wishlist flag in step with a flow
 * and passes everything on to ArticleCard. ArticleCard works out the time left until the article
 * ends. For an article ending within the hour, it runs a timer whose ticks update that value, and
 * ArticleActionDelegate cancels the timer when the effect is disposed. showArticleCard does the
 * actual drawing.
 */
package app.article3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.qxl.Client.R
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import org.koin.compose.koinInject
import app.dates.parseIsoDateTime
import app.featureflags.FeatureFlags
import app.skeleton.SkeletonBox
import app.skeleton.SkeletonTextLine
import app.theme.AppTheme
import app.theme.skeletonImageShape
import app.time2.TimerObserver

@Composable
fun ArticleCard(
    modifier: Modifier = Modifier,
    articleState: ArticleState,
    isSelected: Boolean,
    isEnabled: Boolean = false,
    isVisible: Boolean = true,
    onClick: () -> Unit,
    onLongClick: () -> Unit = {},
    onClose: () -> Unit
) {
    // The context is used only to read the tablet boolean resource, which is passed to the variant
    // lookup.
    val context = LocalContext.current
    val featureFlags: FeatureFlags = koinInject()
    // collectAsState recomposes the card each time the variant flow emits a new value.
    val variant by featureFlags.getVariantFlow(context.resources.getBoolean(R.bool.is_tablet)).collectAsState()
    // True only when the card is visible and the collected variant equals that one enum value; a
    // hidden card or any other variant gives false.
    val isChatEntrypoint = isVisible && variant == FeatureFlags.AiVariant.RICARDO_AI_SECOND_VARIANT

    // The end date is parsed again on every recomposition; only the remembered millisecond value
    // is kept between recompositions.
    val endDate = parseIsoDateTime(articleState.endDate)
    // remaining time until the article ends, reset for every article id
    val timeInMillis = remember(articleState.id) {
        // This is computed once per id. An end 30 minutes away starts it at 1,800,000, and an end
        // already past gives a negative value. If no timer runs, it keeps this value for as long
        // as the id stays the same.
        mutableLongStateOf(ChronoUnit.MILLIS.between(ZonedDateTime.now(), endDate))
    }

    // Now is read again here, a moment after the value above, and this reading sets the one-hour
    // window.
    val currentTime = ZonedDateTime.now()
    // only articles ending within the next hour get a running countdown
    if (endDate.isAfter(currentTime) && endDate.isBefore(currentTime.plus(1, ChronoUnit.HOURS))) {
        val timerObserver: TimerObserver = koinInject()
        // The effect is keyed on the id, so a new article stops the old timer and starts a new
        // one. Each tick is written into timeInMillis, which recomposes the card. If a later
        // recomposition falls outside the window, the effect leaves composition and is disposed.
        DisposableEffect(articleState.id) {
            timerObserver.startTimer(endDate) {
                timeInMillis.longValue = it
            }
            // This is returned as the effect result, so dispose cancels the timer when the key
            // changes or the card leaves composition.
            ArticleActionDelegate(timerObserver)
        }
    }

    // The current value is read here, so the drawn card follows each timer tick.
    showArticleCard(
        modifier = modifier,
        articleState = articleState,
        timeInMillis = timeInMillis.longValue,
        isSelected = isSelected,
        isEnabled = isEnabled,
        isChatEntrypoint = isChatEntrypoint,
        onClick = onClick,
        onLongClick = onLongClick,
        onClose = onClose
    )
}

@Composable
fun ArticleContent(
    state: ArticleCardItem,
    modifier: Modifier = Modifier,
    onItemClick: (ArticleCardUIModel) -> Unit,
    onFavoriteClick: (ArticleCardUIModel) -> Unit
) {
    // Loading uses the list layout of the skeleton, never the grid one.
    when (state) {
        is ArticleCardItem.LoadingState -> {
            ArticleDetails(modifier = modifier, isGridMode = false)
        }
        is ArticleCardItem.ItemState -> {
            ArticleItem(model = state.model, modifier = modifier, onItemClick = onItemClick, onFavoriteClick = onFavoriteClick)
        }
        is ArticleCardItem.ErrorState -> {
            ArticlePlaceholder(modifier)
        }
    }
}

@Composable
fun ArticleItem(
    model: ArticleCardUIModel,
    modifier: Modifier,
    onItemClick: (ArticleCardUIModel) -> Unit,
    onFavoriteClick: (ArticleCardUIModel) -> Unit
) {
    // The flag starts from the model's stored wishlist value and then takes each value the saved
    // flow emits.
    val isFavoriteFlow by model.getSavedFlow().collectAsState(model.model.onWishlist)
    ArticleCard(
        modifier = modifier,
        articleState = model.model.copy(onWishlist = isFavoriteFlow),
        isSelected = false,
        onClick = { onItemClick(model) },
        onLongClick = { model.save() },
        onClose = { onFavoriteClick(model) }
    )
}
@Composable
fun ArticlePlaceholder(
    modifier: Modifier
) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.large,
        elevation = AppTheme.dimensions.sizes.cardElevation
    ) {
        ErrorStateContent()
    }
}

@Composable
fun ArticleDetails(
    modifier: Modifier = Modifier,
    isGridMode: Boolean,
    isLargeImage: Boolean = false
) {
    if (isGridMode) {
        // Grid mode picks between two widths and then derives the image height from the chosen
        // one.
        val imageWidth = if (isLargeImage) {
            AppTheme.dimensions.sizes.gridImageWidthLarge
        } else {
            AppTheme.dimensions.sizes.gridImageWidth
        }
        // Only this height is passed to the skeleton box below; the width itself is not used after
        // this.
        val imageHeight = imageWidth * AppTheme.dimensions.sizes.imageAspectRatio
        Column(
            modifier = modifier
                .height(AppTheme.dimensions.spacings.large + imageHeight + AppTheme.dimensions.sizes.gridInfoHeight)
                .wrapContentWidth()
        ) {
            Spacer(modifier = Modifier.height(AppTheme.dimensions.spacings.large))
            SkeletonBox(size = imageHeight, shape = skeletonImageShape())
            ActionRow()
        }
    } else {
        Column(modifier = modifier) {
            // In list mode a divider sits above each skeleton row, and the row height is fixed to
            // the list image size.
            Divider()
            Row(
                modifier = Modifier
                    .padding(vertical = AppTheme.dimensions.spacings.large)
                    .height(AppTheme.dimensions.sizes.listImageSize)
            ) {
                // Padding applied after size sits inside the square, which leaves a gap before the
                // ActionRow.
                SkeletonBox(
                    modifier = Modifier
                        .size(AppTheme.dimensions.sizes.listImageSize)
                        .padding(end = AppTheme.dimensions.spacings.large),
                    size = AppTheme.dimensions.sizes.listImageSize,
                    shape = skeletonImageShape()
                )
                ActionRow()
            }
        }
    }
}

@Composable
fun ActionRow() {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the text line take whatever width the circular icon leaves in the
            // row.
            SkeletonTextLine(
                modifier = Modifier
                    .padding(top = AppTheme.dimensions.spacings.extraSmall, end = AppTheme.dimensions.spacings.small)
                    .weight(1f),
                fontSize = MaterialTheme.typography.body2.fontSize
            )
            val iconSize = AppTheme.dimensions.sizes.iconSize
            SkeletonBox(
                modifier = Modifier
                    .padding(top = AppTheme.dimensions.spacings.extraSmall)
                    .size(AppTheme.dimensions.sizes.iconSize),
                size = iconSize,
                shape = CircleShape
            )
        }
        // Three more skeleton text lines sit below the title row, each with small top padding.
        repeat(3) {
            SkeletonTextLine(
                modifier = Modifier.padding(top = AppTheme.dimensions.spacings.small),
                fontSize = MaterialTheme.typography.body2.fontSize
            )
        }
    }
}
