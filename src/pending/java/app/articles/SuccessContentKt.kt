/*
 * Builds a success screen with a timing-aware title chip, a feedback banner that pushes the
 * article card down as it appears, benefit rows for TorvoTor and boost, confetti over the scroll
 * area, and a view-listing button pinned below it. Tapping an active boost row hands the boost URL
 * to onUrlChange. When the caller passes a URL back as pendingUrl, a confirm dialog opens; it
 * clears the URL and, on confirm, forwards it to onOpenUrl. The banner's measured height drives a
 * shared Animatable offset through SuccessBoostAnimation. The banner's final callback springs that
 * offset back with SuccessBoostReset.
 */
package app.articles

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.theme.backgroundSecondary
import app.theme.textColor
import app.ui.banner.FeedbackBanner
import app.ui.button.ButtonContent
import app.ui.button.OutlinedButton
import app.ui.chips.Chip
import app.ui.Confetti
import app.ui.confetti.confettiParties
import ch.ricardo.feedback.domain.model.FeedbackMetadata
import ch.ricardo.feedback.domain.model.FeedbackType
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.composeText
import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R
import java.time.Duration
import java.time.ZonedDateTime
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.launch

private val sampleArticle = ArticleCardModel(
    articleId = "123",
    title = "Test with a very long title",
    imageUrl = "https://picsum.photos/200/300",
    date = "2021-01-01",
    bidModel = BidModel(
        price = 1,
        formattedPrice = "CHF 1.00"
    ),
    fixedPrice = "CHF 1.00",
    boost = "Bronze Boost"
)

/**
 * Draws one benefit row whose title is used only as the icon's content description, while the
 * subtitle is the visible text; the row gets a click handler only when onClick is non-null.
 */
@Composable
private fun BoostBenefitItem(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    title: TextModel.WithParams,
    subtitle: TextModel.WithParams,
    onClick: (() -> Unit)? = null,
    enabled: Boolean = true,
) {
    Row(
        modifier = when (onClick) {
            null -> modifier
            else -> modifier.clickable(onClick = onClick)
        },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(icon),
            tint = when (enabled) {
                true -> Color.Unspecified
                false -> MaterialTheme.colors.textColor
            },
            contentDescription = title.composeText(),
        )
        Text(
            modifier = Modifier.padding(
                start = AppTheme.dimensions.spacings.extraSmall,
            ),
            text = subtitle.composeText(),
            style = when (enabled) {
                // The disabled style recolors body1 to the same text color as the icon, so both
                // parts of a disabled row match.
                true -> MaterialTheme.typography.body1
                false -> MaterialTheme.typography.body1.copy(color = MaterialTheme.colors.textColor)
            },
        )
    }
}

/**
 * Shows the view-listing button only while enabled is false; SuccessContent passes showBoost here,
 * so the button appears only when showBoost is false.
 */
@Composable
private fun AnimatedFeedback(enabled: Boolean, article: ArticleCardModel?, onClose: (String) -> Unit) {
    if (!enabled) {
        // Starts hidden and slides in once on first composition.
        val visibleState = remember { MutableTransitionState(false) }
        // Setting the target after creation makes it differ from the current false value, which
        // runs the enter slide. The remembered state is recreated, and the slide replayed,
        // whenever this branch leaves and re-enters composition.
        visibleState.targetState = true
        AnimatedVisibility(
            visibleState = visibleState,
            enter = slideInVertically { it },
        ) {
            ViewListingButton(article, onClose)
        }
    }
}

@Composable
internal fun SuccessContent(
    modifier: Modifier = Modifier,
    showBoost: Boolean = false,
    article: ArticleCardModel?,
    showTorvoTor: Boolean,
    isLoading: Boolean = false,
    onBackClick: () -> Unit = {},
    onUrlChange: (String?) -> Unit = {},
    onBoostClick: (String, Boolean) -> Unit = { _, _ -> },
    pendingUrl: String?,
    onOpenUrl: (String) -> Unit = {},
    time: ZonedDateTime? = null,
) {
    // Read here in composition because the drawBehind lambda below runs in a draw scope, where
    // MaterialTheme cannot be read.
    val backgroundColor = MaterialTheme.colors.backgroundSecondary

    // A non-null pendingUrl is the dialog's open flag. Every way out of the dialog calls
    // onUrlChange(null) so the caller can drop it, and confirm does so before handing the URL to
    // onOpenUrl.
    if (pendingUrl != null) {
        AppTheme {
            AlertDialog(
                onDismissRequest = { onUrlChange(null) },
                confirmButton = {
                    TextButton(
                        onClick = {
                            onUrlChange(null)
                            onOpenUrl(pendingUrl)
                        }
                    ) {
                        Text(text = stringResource(android.R.string.ok))
                    }
                },
                dismissButton = {
                    TextButton(onClick = { onUrlChange(null) }) {
                        Text(text = stringResource(android.R.string.cancel))
                    }
                },
                title = { Text(text = stringResource(R.string.LanbeRel_Success_ExternalLink_Title)) },
                text = { Text(text = stringResource(R.string.LanbeRel_Success_ExternalLink_Message)) },
                tonalElevation = 0.dp,
            )
        }
    }

    // A null boost switches the boost row below to its disabled, non-clickable form.
    val boost = article?.boost
    Column(
        modifier = modifier.fillMaxSize()
    ) {
        // weight(1f) gives the scroll area and confetti all the height left over after the
        // view-listing button at the bottom.
        Box(modifier = Modifier.weight(1f)) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .drawBehind { drawRect(color = backgroundColor) },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                SuccessTitle(
                    time = time
                )

                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.TopCenter,
                ) {
                    val feedbackHeight = remember { mutableIntStateOf(0) }
                    // Moves the listing card down by the height of the feedback banner.
                    val offset = remember { Animatable(0f) }
                    val scope = rememberCoroutineScope()
                    val density = LocalDensity.current

                    // The banner appears only after loading ends and only for an article with an
                    // id, which it needs for its listing metadata. The last lambda passed to it
                    // springs the offset back to 0 through SuccessBoostReset.
                    if (!isLoading) {
                        article?.articleId?.let { articleId ->
                            FeedbackBanner(
                                FeedbackType.Listing,
                                FeedbackMetadata.ListingMetadata(articleId),
                                Modifier
                                    .padding(top = AppTheme.dimensions.spacings.large)
                                    .padding(horizontal = AppTheme.dimensions.spacings.small)
                                    .onSizeChanged { size ->
                                        feedbackHeight.intValue = size.height
                                        // Each size change restarts the spring toward the new
                                        // height. A banner 240 px tall at density 3 therefore ends
                                        // up moving the card 80 dp down.
                                        scope.launch { SuccessBoostAnimation(offset, size) }
                                    },
                                1000.milliseconds,
                                fadeIn() + slideInVertically { it },
                                fadeOut() + slideOutVertically { it },
                                { onBackClick() },
                                { scope.launch { SuccessBoostReset(offset) } },
                            )
                        }
                    }

                    val visibleState = remember { MutableTransitionState(false) }
                    // The target follows whether the article has an id, so the card scales in once
                    // an id arrives. No exit is given, so the default exit runs if the id goes
                    // away.
                    visibleState.targetState = article?.articleId != null
                    // offset.value is read during composition, so each spring frame recomposes
                    // this padding; with(density) turns the pixel offset into dp.
                    AnimatedVisibility(
                        visibleState = visibleState,
                        modifier = Modifier.padding(top = with(density) { offset.value.toDp() }),
                        enter = scaleIn(),
                    ) {
                        // Tapping the card reports the id with false, while the bottom button
                        // reports it with true through onClose; a tap with no id does nothing.
                        SuccessArticleCard(
                            Modifier
                                .testTag("success-article")
                                .padding(
                                    top = AppTheme.dimensions.spacings.huge,
                                    bottom = AppTheme.dimensions.spacings.large,
                                )
                                .clickable { article?.articleId?.let { onBoostClick(it, false) } },
                            article,
                        )
                    }
                }

                if (showTorvoTor) {
                    BoostBenefitItem(
                        icon = R.drawable.ic_torvotor,
                        title = ofStringRes(R.string.TorvoTor),
                        subtitle = ofStringRes(R.string.LanbeRel_Success_TorvoTor),
                    )
                }

                // Resolved here because stringResource is composable and cannot be called inside
                // the click lambda below.
                val boostUrl = stringResource(R.string.LanbeRel_Success_Boost_Url)
                BoostBenefitItem(
                    modifier = Modifier.padding(
                        top = when (showTorvoTor) {
                            // The small top gap only separates this row from the TorvoTor row, so
                            // it is 0 when that row is hidden.
                            true -> AppTheme.dimensions.spacings.extraSmall
                            false -> 0.dp
                        }
                    ),
                    icon = R.drawable.ic_boost,
                    title = ofStringRes(when (boost != null) {
                        true -> R.string.LanbeRel_Boost_Benefit_Enabled_ScreenReader
                        false -> R.string.LanbeRel_Boost_Benefit_Disabled_ScreenReader
                    }),
                    subtitle = if (boost != null) {
                        TextModel.WithParams(R.string.LanbeRel_Success_Boost_On, listOf(boost))
                    } else {
                        TextModel.WithParams(R.string.LanbeRel_Success_Boost_Off)
                    },
                    onClick = when (boost != null) {
                        true -> {
                            {
                                onUrlChange(boostUrl)
                            }
                        }

                        false -> null
                    },
                    enabled = boost != null,
                )
            }

            // Declared after the column inside the same Box, so the confetti draws over the
            // scrolling content and fills the weighted area.
            Confetti(
                Modifier.fillMaxSize(),
                confettiParties(0.3, 250, Duration.ofMillis(700L), 10f),
            )
        }

        // Placed outside the weighted Box, so the view-listing button stays fixed below the scroll
        // area instead of scrolling with it.
        AnimatedFeedback(
            enabled = showBoost,
            article = article,
            onClose = { onBoostClick(it, true) }
        )
    }
}

/**
 * Picks the title by comparing time with now plus one minute. With now at 12:00, a null time or
 * 12:00:30 gives the plain title, while 12:05 gives the timing title. now defaults to the clock at
 * each recomposition.
 */
@Composable
private fun SuccessTitle(
    time: ZonedDateTime?,
    now: ZonedDateTime = ZonedDateTime.now(),
) {
    val modifier = Modifier
        .testTag("success-top-label")
        .padding(
            top = AppTheme.dimensions.spacings.extraLarge,
            start = AppTheme.dimensions.spacings.medium,
            end = AppTheme.dimensions.spacings.medium,
            bottom = AppTheme.dimensions.spacings.extraSmall,
        )
    val title = when {
        time == null -> stringResource(R.string.LanbeRel_Success_ScreenTitle)
        else -> when (time.isBefore(now.plusMinutes(1))) {
            true -> stringResource(R.string.LanbeRel_Success_ScreenTitle)
            false -> stringResource(R.string.LanbeRel_Success_ScreenTitle_Timing)
        }
    }
    Chip(modifier, title)
}

/**
 * Fades and slides in only when an article is present. Clicking passes its id, or an empty string
 * when the id is null.
 */
@Composable
private fun ViewListingButton(article: ArticleCardModel?, onClick: (String) -> Unit) =
    AnimatedVisibility(
        visible = article != null,
        enter = fadeIn() + slideInVertically { it },
    ) {
        OutlinedButton(
            modifier = Modifier
                .testTag("view-listing-button")
                .fillMaxWidth()
                .padding(horizontal = AppTheme.dimensions.spacings.medium),
            label = ButtonContent.Text(TextModel.WithParams(R.string.LanbeRel_Success_Cta_ViewMyItem)),
            onClick = { onClick(article?.articleId.orEmpty()) },
        )
    }
