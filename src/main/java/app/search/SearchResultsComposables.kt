/*
 * Holds the composable lambdas that the search results screen plugs into slots: two items for a
 * lazy list and one piece of content for a button row. They are vals on an object, so each lambda
 * is built once when the object is first used and then shared by every caller.
 */
package app.search

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.withEnabledColor
import com.qxl.Client.R
import app.theme.textColor
import app.theme.AppTheme

/**
 * Composable lambdas used by the search results screen.
 */
internal object SearchResultsComposables {
    /**
     * A full-width list item that places the localized suggestions label at the start edge,
     * vertically centered, inset by the theme's medium spacing.
     */
    val suggestionsHeaderContent:
        @Composable
        LazyItemScope.() -> Unit =
        {
            Box(
                Modifier.fillMaxWidth().padding(start = AppTheme.dimensions.spacings.medium),
                Alignment.CenterStart
            ) {
                // The text color comes from the textColor extension on the theme colors, so the
                // label follows the active palette.
                Text(
                    text = stringResource(R.string.SearchResults_Suggestions_Label),
                    color = MaterialTheme.colors.textColor(),
                    style = MaterialTheme.typography.body2
                )
            }
        }

    /**
     * A list item that adds only blank vertical space of the medium spacing height and draws no
     * line.
     */
    val dividerContent:
        @Composable
        LazyItemScope.() -> Unit =
        {
            Spacer(
                Modifier.height(AppTheme.dimensions.spacings.medium)
            )
        }

    /**
     * Row content for a clear button: the localized clear label in caption style, with its color
     * set by withEnabledColor.
     */
    val clearButtonContent:
        @Composable
        RowScope.() -> Unit =
        {
            Text(
                text = stringResource(R.string.Filters_Clear),
                style = MaterialTheme.typography.caption.withEnabledColor()
            )
        }
}
