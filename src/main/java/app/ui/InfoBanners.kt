/*
 * Provides a family of Compose banners that differ only in background colour, default icon,
 * whether they are clickable and whether a call-to-action line is passed, and every one of them
 * delegates to renderBanner. renderBanner lays out an optional icon and a column of text inside a
 * rounded Surface, and when clickable is true it makes the whole Surface one click target. The
 * icon and the column are centred vertically only when there is neither a title nor a
 * call-to-action line; otherwise they stay top-aligned.
 */
package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import app.theme.AppTheme
import app.theme.iconTint
import app.theme.outline
import app.theme.spacer8
import app.theme.success
import app.theme.surface
import app.theme.warning

/**
 * Identical to infoBanner apart from using the theme's surface colour instead of outline. The
 * default icon comes from painterResource, so it resolves during composition.
 */
@Composable
fun dismissableInfoBanner(
    modifier: Modifier = Modifier,
    text: String,
    icon: Painter? = painterResource(com.qxl.Client.R.drawable.ic_info_compose),
    title: String? = null,
    clickable: Boolean = false,
    onClick: () -> Unit = {}
) = renderBanner(
    modifier, text, MaterialTheme.colorScheme.surface(), icon, title = title,
    callToActionText = null, clickable = clickable, onClick = onClick
)

@Composable
fun successBanner(
    modifier: Modifier = Modifier,
    text: String,
    icon: Painter? = painterResource(com.qxl.Client.R.drawable.ic_check),
    title: String? = null,
    clickable: Boolean = false,
    onClick: () -> Unit = {}
) = renderBanner(
    modifier, text, MaterialTheme.colorScheme.success(), icon, title = title,
    callToActionText = null, clickable = clickable, onClick = onClick
)

/**
 * Always clickable, and title is fixed to null, so callToActionText is always shown as a third
 * line. The click target is the whole banner, not just that line.
 */
@Composable
fun warningBannerWithAction(
    modifier: Modifier,
    text: String,
    icon: Painter? = painterResource(com.qxl.Client.R.drawable.ic_warning),
    callToActionText: String,
    onClick: () -> Unit
) = renderBanner(
    modifier, text, MaterialTheme.colorScheme.warning(), icon, title = null,
    callToActionText = callToActionText, clickable = true, onClick = onClick
)

@Composable
fun warningBanner(
    modifier: Modifier = Modifier,
    text: String,
    icon: Painter? = painterResource(com.qxl.Client.R.drawable.ic_warning),
    title: String? = null,
    clickable: Boolean = false,
    onClick: () -> Unit = {}
) = renderBanner(
    modifier, text, MaterialTheme.colorScheme.warning(), icon, title = title,
    callToActionText = null, clickable = clickable, onClick = onClick
)

/**
 * Uses the success colour like successBanner but has no default icon. A null icon therefore has to
 * be passed explicitly to get a banner without one.
 */
@Composable
fun callToActionBanner(
    modifier: Modifier,
    text: String,
    icon: Painter?,
    callToActionText: String,
    onClick: () -> Unit
) = renderBanner(
    modifier, text, MaterialTheme.colorScheme.success(),
    icon, title = null, callToActionText = callToActionText,
    clickable = true, onClick = onClick
)

/**
 * Among these wrappers, only this one forwards enabled and leaves out color, so it gets the
 * surfaceVariant fallback. It never shows a call-to-action line.
 */
@Composable
fun plainTextBanner(
    modifier: Modifier,
    text: String,
    icon: Painter?,
    enabled: Boolean,
    title: String?,
    clickable: Boolean,
    onClick: () -> Unit
) = renderBanner(
    modifier, text, icon = icon, enabled = enabled, title = title,
    clickable = clickable, onClick = onClick
)

/**
 * Fills the banner with the theme's outline colour.
 */
@Composable
fun infoBanner(
    modifier: Modifier = Modifier,
    text: String,
    icon: Painter? = painterResource(com.qxl.Client.R.drawable.ic_info_compose),
    title: String? = null,
    clickable: Boolean = false,
    onClick: () -> Unit = {}
) = renderBanner(
    modifier, text, MaterialTheme.colorScheme.outline(), icon, title = title,
    callToActionText = null, clickable = clickable, onClick = onClick
)

@Composable
fun infoBannerWithAction(
    modifier: Modifier = Modifier,
    text: String,
    icon: Painter? = painterResource(com.qxl.Client.R.drawable.ic_info_compose),
    callToActionText: String,
    onClick: () -> Unit,
) = renderBanner(
    modifier, text, MaterialTheme.colorScheme.surface(), icon, title = null,
    callToActionText = callToActionText, clickable = true, onClick = onClick
)


/**
 * Every public banner calls this. color falls back to MaterialTheme.colorScheme.surfaceVariant only when a
 * caller leaves it out.
 */
@Composable
fun renderBanner(
    modifier: Modifier,
    text: String,
    color: Color = MaterialTheme.colorScheme.surfaceVariant,
    icon: Painter?,
    enabled: Boolean = false,
    title: String? = null,
    callToActionText: String? = null,
    clickable: Boolean,
    onClick: () -> Unit
) {
    // clip comes before clickable so the ripple stays inside the rounded spacer8 shape.
    // remember(onClick) keeps the same wrapper lambda across recompositions as long as onClick
    // does not change.
    val tempModifier = when (clickable) {
        true -> {
            modifier.clip(spacer8).clickable(
                onClick = remember(onClick) { { onClick() } }
            )
        }
        else -> modifier
    }

    Surface(
        modifier = tempModifier,
        shape = spacer8,
        color = color,
        tonalElevation = when (enabled) {
            // The enabled flag only selects a tonal elevation, using the textFields size when true
            // and the contentCards size otherwise. It does not disable clicks.
            true -> AppTheme.dimensions.sizes.textFields
            else -> AppTheme.dimensions.sizes.contentCards
        },
        content = {
            Row(
                modifier = Modifier
                    .fillMaxWidth(FILL_MAX_WIDTH)
                    .padding(AppTheme.dimensions.spacings.small)
            ) {
                // When icon is null, neither the Icon nor its end padding is emitted, so the text
                // column starts at the Row's inner padding.
                icon?.let {
                    val iconModifier = Modifier
                        .padding(end = AppTheme.dimensions.spacings.small)
                        .size(AppTheme.dimensions.sizes.iconSize)
                    Icon(
                        painter = it,
                        contentDescription = null,
                        modifier = when {
                            // Centred only for a single-line banner. With a title or
                            // call-to-action, the icon keeps the Row's default top alignment so it
                            // lines up with the first text line.
                            title == null && callToActionText == null -> iconModifier.align(Alignment.CenterVertically)
                            else -> iconModifier
                        },
                        tint = MaterialTheme.colorScheme.iconTint(),
                    )
                }
                // Uses the same condition as the icon so that both stay aligned together.
                Column(
                    modifier = when {
                        title == null && callToActionText == null -> Modifier.align(Alignment.CenterVertically)
                        else -> Modifier
                    },
                    verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacings.small)
                ) {
                    // The main text always comes first in bodyLarge, and any title appears under
                    // it in the smaller bodySmall style.
                    Text(
                        text = text,
                        style = MaterialTheme.typography.bodyLarge
                    )
                    if (title != null) {
                        Text(
                            text = title,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                    // The call-to-action text is only shown when there is no title
                    val tempLink = when {
                        // For example, with title "A" and callToActionText "B", only text and "A"
                        // are rendered. With title null and "B", all of text, then "B", are
                        // rendered.
                        title == null -> callToActionText
                        else -> null
                    }
                    if (tempLink != null) {
                        // Extra top padding is added to the column's small spacing, which
                        // separates the action line further from the text above it.
                        Text(
                            modifier = Modifier.padding(top = AppTheme.dimensions.spacings.extraSmall),
                            text = tempLink,
                            style = MaterialTheme.typography.titleMedium
                        )
                    }
                }
            }
        }
    )
}

/**
 * A fraction of 1f makes the Row take the full width the Surface offers.
 */
private const val FILL_MAX_WIDTH = 1f
