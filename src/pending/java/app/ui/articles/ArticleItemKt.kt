package app.ui.articles

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.article.ui.AlternativePriceInfo
import app.article.ui.ArticleImage
import app.article.ui.AttributeList
import app.article.ui.PriceInfo
import app.article.ui.Title
import app.article.ui.articleBadges
import app.date.parseDateTime
import app.date.parseDateTimeOrNull
import app.similar.SimilarArticleState
import app.theme.Brand
import app.theme.Light
import app.theme.NewBadgeBackground
import app.theme.TextSecondary
import app.theme.UrgentBadgeBackground
import app.theme.AppTheme
import app.time2.TimeFormatter
import app.time2.TimerObserver
import app.ui.ViewDetailButtonContent
import java.time.DateTimeException
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import com.qxl.Client.R
import org.koin.compose.koinInject
import xi0.a_2

@Composable
fun ArticleItem(
    modifier: Modifier,
    article: SimilarArticleState,
    onClick: (SimilarArticleState) -> Unit,
) {
    val endTime = parseDateTime(article.endDate)
    // Keyed on article.id, so a reused item recomputes the countdown for its new article. The
    // value is computed once per key and is negative if the article has already ended.
    val remaining = remember(article.id) {
        mutableLongStateOf(ChronoUnit.MILLIS.between(ZonedDateTime.now(), endTime))
    }
    val now = ZonedDateTime.now()
    // The timer only runs for end times strictly inside (now, now + 1 h). Otherwise remaining
    // keeps its first computed value.
    if (endTime.isAfter(now) && endTime.isBefore(now.plusHours(1L))) {
        // Keeps the remaining time updated while the article ends within the next hour
        val timer = koinInject<TimerObserver>()
        // The effect is keyed on article.id, so a new article disposes the old effect before
        // starting a timer for its own end time. The condition above is checked again on each
        // recomposition. Once it turns false, the effect leaves composition and dispose cancels
        // the timer, after which remaining stops changing.
        DisposableEffect(article.id) {
            timer.start(endTime) { remaining.longValue = it }
            CallbackAdapter(timer)
        }
    }
    Box {
        // Image
        val imageUrl = article.imageUrls.firstOrNull()
        // With no image URL, no image is drawn but the content column still is.
        if (imageUrl != null) {
            ArticleImage(imageUrl, Modifier.matchParentSize(), 0)
        }
        Column(
            modifier = modifier.padding(
                top = AppTheme.dimensions.spacings.xxxLarge,
                bottom = AppTheme.dimensions.spacings.large,
            )
        ) {
            LazyRow(
                modifier = Modifier.padding(bottom = AppTheme.dimensions.spacings.small),
                contentPadding = PaddingValues(horizontal = AppTheme.dimensions.spacings.small),
                horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacings.small),
                verticalAlignment = Alignment.Top,
            ) {
                articleBadges(article)
            }
            Column(modifier = Modifier.padding(horizontal = AppTheme.dimensions.spacings.small)) {
                Column(verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacings.xxSmall)) {
                    // Title
                    Title(article.title)

                    // Brand, model, size
                    val attributes = listOfNotNull(article.brand, article.model, article.size)
                    if (attributes.isNotEmpty()) {
                        AttributeList(attributes, color = TextSecondary)
                    }

                    // Countdown or Newly Listed
                    val remainingMillis = remaining.longValue
                    val startTime = parseDateTimeOrNull(article.startDate)
                    // Listed less than a day ago
                    val recentlyListed = if (startTime != null) {
                        // 86_400_000 ms = 24 h. A missing or unparsable start date never counts as
                        // recent.
                        ChronoUnit.MILLIS.between(startTime, ZonedDateTime.now()) < 86_400_000L
                    } else {
                        false
                    }
                    DateLabel(
                        timeMillis = remainingMillis,
                        recent = recentlyListed,
                        text = article.endDate
                    )
                }
                Row(
                    modifier = Modifier
                        .padding(
                            top = AppTheme.dimensions.spacings.medium,
                            bottom = AppTheme.dimensions.spacings.small,
                        )
                        .fillMaxWidth()
                ) {
                    // Both price blocks use weight(1f, true), so when both are present they split
                    // the row width equally.
                    article.price?.let {
                        PriceInfo(Modifier.weight(1f, true), it, article.priceDetail, true)
                    }
                    article.alternativePrice?.let {
                        // The third argument passes whether article.price is also present.
                        AlternativePriceInfo(Modifier.weight(1f, true), it, article.price != null, true)
                    }
                }

                // Button
                ActionButton(action = { onClick(article) })
            }
        }
    }
}

@Composable
fun DateLabel(timeMillis: Long, recent: Boolean, text: String) {
    // Newly listed articles with more than a day left get a badge instead of the time
    if (recent && timeMillis > 86_400_000L) {
        Box(
            modifier = Modifier
                .background(NewBadgeBackground, RoundedCornerShape(AppTheme.dimensions.sizes.cornerRadius))
                .padding(
                    horizontal = AppTheme.dimensions.spacings.extraSmall,
                    vertical = AppTheme.dimensions.spacings.xxSmall,
                ),
        ) {
            Text(
                text = stringResource(R.string.Article_Newly_Listed),
                color = Light,
                style = MaterialTheme.typography.body1
            )
        }
    } else {
        var label = TimeFormatter.formatRemainingTime(LocalContext.current, timeMillis)
        // Without a remaining-time label, the end date is shown instead. If the date cannot be
        // parsed or formatted, label stays null and nothing is drawn.
        if (label == null) {
            val time = parseDateTimeOrNull(text)
            label = if (time != null) {
                try {
                    TimeFormatter.formatDate(time, "E dd MMM, HH:mm", true)
                } catch (e: DateTimeException) {
                    a_2.a.c(e)
                    null
                }
            } else {
                null
            }
        }
        if (label != null) {
            // Less than an hour left
            if (1000L <= timeMillis && timeMillis < 3_600_000L) {
                Box(
                    modifier = Modifier
                        .background(UrgentBadgeBackground, RoundedCornerShape(AppTheme.dimensions.sizes.cornerRadius))
                        .padding(
                            horizontal = AppTheme.dimensions.spacings.extraSmall,
                            vertical = AppTheme.dimensions.spacings.xxSmall,
                        ),
                ) {
                    Text(
                        text = label,
                        color = Light,
                        style = MaterialTheme.typography.body1,
                    )
                }
            } else {
                Text(
                    text = label,
                    color = TextSecondary,
                    style = MaterialTheme.typography.body1,
                )
            }
        }
    }
}

@Composable
fun ActionButton(action: () -> Unit) {
    val onClick = remember(action) {
        {
            action()
        }
    }
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(AppTheme.dimensions.sizes.buttonHeight),
        shape = RoundedCornerShape(AppTheme.dimensions.sizes.cornerRadius),
        colors = ButtonDefaults.buttonColors(backgroundColor = Light, contentColor = Brand),
    ) {
        ViewDetailButtonContent()
    }
}
