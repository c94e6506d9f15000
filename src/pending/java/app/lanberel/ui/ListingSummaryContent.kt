/*
 * Renders a block of title/description pairs, followed by either an error message or an optional
 * note. While the state is Loading, each description slot is replaced by a loading placeholder,
 * but the titles are still drawn. When the state is Error, the error text takes the place of the
 * note. An empty item list draws only a small spacer, so neither the error nor the note appears.
 */
package app.lanberel.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.design.ColorsLocal
import app.design.Text
import app.design.TypographyLocal
import app.theme.AppTheme
import app.theme.textColor
import app.theme.withPlaceholderColor
import app.ui.layout.SpacerComposable
import app.ui.placeholder.LoadingPlaceholder
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.composeText

@Composable
fun ListingSummaryContent(
    items: List<TitleDescription>,
    state: ViewState,
    note: TextModel?,
) {
    if (items.isNotEmpty()) {
        items.forEachIndexed { index, item ->
            val isLastItemWithoutFooter = index == items.size - 1 && note == null
            // Titles always render, even while loading, in the placeholder colour at medium
            // weight, with an extraLarge start inset and a medium end inset.
            Text(
                text = composeText(item.title),
                modifier = Modifier
                    .padding(
                        start = AppTheme.dimensions.spacings.extraLarge,
                        end = AppTheme.dimensions.spacings.medium,
                    )
                    .fillMaxWidth(),
                style = TypographyLocal.current.body.withPlaceholderColor()
                    .copy(fontWeight = FontWeight.Medium),
            )
            // A present description becomes the taller placeholder while loading and real text in
            // every other state, Error included.
            item.description?.let { descriptionText ->
                when (state) {
                    is ViewState.Loading -> {
                        LoadingPlaceholder(
                            Modifier.padding(bottom = 8.dp),
                            70,
                        )
                    }

                    else -> {
                        // Every description except the last gets a trailing newline, and the last
                        // one gets it too when a note is present. With three items and no note,
                        // items 0 and 1 end in a newline and item 2 does not; with a note, all
                        // three do. The check looks only at note, not at state.
                        Text(
                            text = (composeText(descriptionText) + if (isLastItemWithoutFooter) "" else "\n"),
                            modifier = Modifier
                                .padding(
                                    start = AppTheme.dimensions.spacings.extraLarge,
                                    end = AppTheme.dimensions.spacings.medium,
                                )
                                .fillMaxWidth(),
                            color = ColorsLocal.current.textColor(),
                            style = TypographyLocal.current.body.copy(
                                fontWeight = FontWeight.Normal,
                            ),
                        )
                    }
                }
            } ?: run {
                // A missing description adds nothing unless the state is loading, where a shorter
                // placeholder and a medium spacer stand in for it.
                if (state is ViewState.Loading) {
                    LoadingPlaceholder(
                        Modifier
                            .padding(
                                start = AppTheme.dimensions.spacings.extraLarge,
                                end = AppTheme.dimensions.spacings.medium,
                            ),
                        22,
                    )
                    SpacerComposable(
                        modifier = Modifier.height(AppTheme.dimensions.spacings.medium),
                    )
                }
            }
        }
        when (state) {
            is ViewState.Error -> {
                // A newline is prefixed only when the error message is not empty, which separates
                // it from the last item above.
                val errorMsg = if (state.errorMessage.isEmpty()) "" else "\n"
                // Medium horizontal padding plus a start padding of extraLarge minus medium gives
                // an extraLarge start inset and a medium end inset, matching the texts above. For
                // example, medium 16 dp and extraLarge 32 dp give 16 + 16 = 32 dp at the start.
                Text(
                    text = errorMsg + composeText(state.errorMessage),
                    modifier = Modifier
                        .padding(horizontal = AppTheme.dimensions.spacings.medium)
                        .padding(start = AppTheme.dimensions.spacings.extraLarge - AppTheme.dimensions.spacings.medium),
                    color = ColorsLocal.current.error,
                    style = TypographyLocal.current.body,
                )
            }

            else -> note?.let {
                Text(
                    text = composeText(it),
                    modifier = Modifier.padding(
                        start = AppTheme.dimensions.spacings.extraLarge,
                        end = AppTheme.dimensions.spacings.medium,
                    ),
                    style = TypographyLocal.current.body.withPlaceholderColor(),
                )
            }
        }
    } else {
        SpacerComposable(
            modifier = Modifier.height(AppTheme.dimensions.spacings.small),
        )
    }
}
