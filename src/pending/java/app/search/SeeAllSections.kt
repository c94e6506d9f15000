/*
 * Supplies two pieces for refinement sections: a full-width "see all" button and a section header
 * row. The header splits its title on "~~" into a plain part and a styled part, builds an
 * annotated string from them, and passes it with an optional "see all" label and the click job to
 * labelButtonRow.
 */
package app.search

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import app.callbacks.LoadOrderDetailJob
import app.search.navigation.RefinementHeader
import app.search.navigation.SearchResultRefreshAction
import app.theme.AppTheme
import app.ui2.ButtonState
import app.ui2.OutlinedButton
import app.ui2.labelButtonRow
import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R

object SeeAllSections {
    @Composable
    fun seeAllButton(onClick: SearchResultRefreshAction) {
        // The button is always enabled, full width, with large vertical padding, and each tap
        // calls onClick.
        OutlinedButton(modifier = Modifier.padding(vertical = AppTheme.dimensions.spacings.large).fillMaxWidth(), buttonState = ButtonState.Enabled(ofStringRes(R.string.Common_SeeAll)), onClick = onClick)
    }

    @Composable
    fun sectionHeader(header: RefinementHeader, onClick: LoadOrderDetailJob) {
        // Extra-large top padding plus a minimum height keeps headers at least
        // sectionHeaderMinHeight tall even with short titles.
        val modifier = Modifier.padding(top = AppTheme.dimensions.spacings.extraLarge).defaultMinSize(minHeight = AppTheme.dimensions.sizes.sectionHeaderMinHeight)
        // The part after "~~" is shown in a decorated span
        val title = header.title.split("~~")
        // For example, "Shoes~~Sale" gives plain "Shoes" followed by styled "Sale". A title
        // without "~~" stays fully plain, and any text after a second "~~" is not appended.
        val text = buildAnnotatedString {
            append(title.first())
            if (title.size > 1) withStyle(style = SpanStyle(textDecoration = TextDecoration.d)) { append(title[1]) }
        }
        // The label is resolved only when showSeeAll is set; otherwise null is passed for the
        // button text.
        val buttonText: String? = if (header.showSeeAll) stringResource(R.string.Common_SeeAll) else null
        labelButtonRow(modifier, text, null, onClick, buttonText, 2)
    }
}
