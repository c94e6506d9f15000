/*
 * Supplies sample content for the listing summary screen: a title row meant to be placed inside a
 * lazy list, and a composable that hands SummarySteps a fixed, hard-coded list of steps. The steps
 * cover text-list, photo, timing, attribute and price items, so one preview shows every kind of
 * row together. Only the first step is in an error state, with a message; every other step is in
 * the success state. Nothing here reads real data or keeps state, and the empty onAction handler
 * drops any action SummarySteps reports.
 */
package app.lanberel.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.theme.AppTheme
import app.ui.title.ScreenTitle
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.ofText
import com.qxl.Client.R
import summary.LanbeRelSection

/**
 * Groups the two preview entries as nested objects, so each can be referenced by name without
 * creating an instance.
 */
object LanbeRelPreviews {

    /**
     * Holds only the title row content; the object has no state, so every use shares the same
     * lambda.
     */
    object ScreenTitleItem {
        /**
         * Typed as a LazyItemScope extension so it can be passed directly as the body of a lazy
         * list item. stringResource needs a composition, so the title text is resolved only when
         * the lambda runs. The padding calls add up: medium on both sides, then medium above and
         * large below. The test tag lets UI tests find this row.
         */
        val content: @Composable LazyItemScope.() -> Unit = {
            ScreenTitle(
                modifier = Modifier
                    .testTag("screen-title")
                    .padding(horizontal = AppTheme.dimensions.spacings.medium)
                    .padding(
                        top = AppTheme.dimensions.spacings.medium,
                        bottom = AppTheme.dimensions.spacings.large,
                    ),
                text = stringResource(R.string.LanbeRel_Summary_ScreenTitle),
            )
        }
    }

    /**
     * Renders the whole sample summary as one filled-in listing, so a single preview shows error,
     * empty and populated rows next to each other.
     */
    object LanbeRelPreview {
        @Composable
        fun Content() {
            // Every item uses LanbeRelSection.TitleSection with an empty value, whatever its
            // title. The photo item has no values, and the price entries have titles but null
            // descriptions plus a footer note, so those cases can be seen beside filled ones. The
            // timing item passes its list positionally, as the argument after section.
            SummarySteps(
                items = listOf(
                    OrderNavigationHandler.TextListItem(
                        title = TextModel.Plain("Title"),
                        state = ViewState.Error(null, "Title is too long".ofText()),
                        section = LanbeRelSection.TitleSection(""),
                        values = listOf(TextModel.Plain("Jacket leather black"))
                    ),
                    OrderNavigationHandler.PhotoItem(
                        title = TextModel.Plain("Pictures"),
                        state = ViewState.Success,
                        section = LanbeRelSection.TitleSection(""),
                        values = emptyList(),
                    ),
                    OrderNavigationHandler.TimingItem(
                        title = TextModel.Plain("Timing"),
                        state = ViewState.Success,
                        section = LanbeRelSection.TitleSection(""),
                        listOf(
                            TitleDescription(
                                title = TextModel.Plain("Starts"),
                                description = TextModel.Plain("Now"),
                            ),
                            TitleDescription(
                                title = TextModel.Plain("Duration"),
                                description = TextModel.Plain("7 days"),
                            ),
                            TitleDescription(
                                title = TextModel.Plain("Automatic relist"),
                                description = TextModel.Plain("Yes"),
                            ),
                        ),
                    ),
                    OrderNavigationHandler.TextListItem(
                        title = TextModel.Plain("Product type"),
                        state = ViewState.Success,
                        section = LanbeRelSection.TitleSection(""),
                        values = listOf(TextModel.Plain("Jacket"))
                    ),
                    OrderNavigationHandler.AttributeItem(
                        title = TextModel.Plain("Details for: Jacket"),
                        state = ViewState.Success,
                        section = LanbeRelSection.TitleSection(""),
                        values = mapOf(
                            "Gender" to "Woman",
                            "Size" to "M",
                        )
                    ),
                    OrderNavigationHandler.TextListItem(
                        title = TextModel.Plain("Condition"),
                        state = ViewState.Success,
                        section = LanbeRelSection.TitleSection(""),
                        values = listOf(TextModel.Plain("Like New"))
                    ),
                    OrderNavigationHandler.TextListItem(
                        title = TextModel.Plain("Description"),
                        state = ViewState.Success,
                        section = LanbeRelSection.TitleSection(""),
                        values = listOf(TextModel.Plain("Jacket leather black size M for woman in good condition with zipper and pockets and belt and collar and buttons and stuff"))
                    ),
                    OrderNavigationHandler.PriceItem(
                        title = TextModel.Plain("Price"),
                        state = ViewState.Success,
                        section = LanbeRelSection.TitleSection(""),
                        values = listOf(
                            TitleDescription(
                                title = "Fixed price: 36.00".ofText(),
                                description = null,
                            ),
                            TitleDescription(
                                title = "Auction from 10.00".ofText(),
                                description = null,
                            ),
                        ),
                        note = "Any applicable discounts will be deducted from the fee.".ofText(),
                    ),
                    OrderNavigationHandler.TextListItem(
                        title = TextModel.Plain("Delivery"),
                        state = ViewState.Success,
                        section = LanbeRelSection.TitleSection(""),
                        values = listOf(
                            TextModel.Plain("Parcel, up to 2kg, approx CHF 7.50"),
                            TextModel.Plain("Pickup allowed"),
                        )
                    ),
                ),
                onAction = {},
            )
        }
    }
}
