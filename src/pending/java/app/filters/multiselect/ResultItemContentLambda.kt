/*
 * Draws one row of a lazy list per call, in one of two modes chosen by kind, reading the row from
 * items at the given index. Kind 0 renders a multi-select filter option as a toggle row backed by
 * MultiSelectOptionContentState and a toggle action. Any other kind renders a search-result list
 * entry, dispatching on its type to a header, no-result content, article card, refinement header,
 * apply button or banner, with callbacks bound to the fragment's view model. Both modes first
 * decide from the changed flags whether the row can be skipped. Every path opens and closes its
 * replaceable groups in matched pairs.
 */
package app.filters.multiselect

import app.article3.ArticleCardsKt
import app.article3.ArticleMappersKt
import articlecard.ArticleState
import ch.ricardo.ui.filters.FilterOption
import ch.ricardo.ui.filters.option.multi.MultiSelectOptionFragment
import ch.ricardo.ui.searchResult.SearchResultFragment
import ch.ricardo.ui.searchResult.SearchResultViewModel
import app.ui2.ToggleRows
import functions.QuadFunction
import kotlin.jvm.internal.Lambda
import lazylist.ItemScope
import listing.Listing
import filter.option.multi.MultiSelectOptionContentState
import runtime.Composer
import jalvetor.JalveTorBinding
import searchresult.ApplyRefinementReference
import searchresult.ArticleClickAction
import searchresult.ArticleEventAction
import searchresult.ArticleLongClickAction
import app.search.navigation.BannerAd
import searchresult.ListItem
import app.search.navigation.NoResult
import searchresult.NoResultSaveSearchReference
import app.search.navigation.RefinementHeader
import app.search.navigation.RefreshFunctionReference
import searchresult.SaveSearchReference
import app.search.navigation.SearchHeader
import searchresult.SearchHeaderAction
import app.search.navigation.SearchResultArticle
import app.search.navigation.SearchResultContentState
import app.search.BannerAdKt
import app.search.NoResultsContent
import app.search.SearchResultsHeaders
import app.search.SeeAllSections

class ResultItemContentLambda(
    @JvmField val kind: Int,
    @JvmField val primary: Any?,
    @JvmField val secondary: Any?,
    @JvmField val items: List<*>,
) : Lambda<Any?>(4), QuadFunction {

    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?,
    ): Any? {
        // In both branches the four arguments are scope, index, composer and changed flags.
        // Primary and secondary hold the state and toggle callback for kind 0, and the state and
        // fragment otherwise.
        when (kind) {
            0 -> {
                val itemScope = p1 as ItemScope
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()

                // Skips recomposition when neither the item scope nor the index changed.
                val dirty = if ((changed and 0xe) == 0) {
                    (if (composer.changed(itemScope)) 4 else 2) or changed
                } else {
                    changed
                }
                // Bits 1-3 of changed describe the scope and bits 4-6 the index; a slot left at
                // zero is filled by asking the composer, with 2 or 4 for the scope and 16 or 32
                // for the index. Example: changed = 128 with scope and index unchanged gives
                // 128|2|16 = 146, which stays 146 under the 0x2db mask, so the row is skipped if
                // the composer is skipping. A changed index adds 32 instead, giving 162, which
                // masks to 130, so the row is drawn.
                if (((if ((changed and 0x70) == 0) dirty or (if (composer.changedInt(index)) 32 else 16) else dirty) and 0x2db) == 146 &&
                    composer.isSkipping()
                ) {
                    composer.skipToGroupEnd()
                } else {
                    // An index outside items throws, and a non-FilterOption entry fails the cast.
                    val filterOption = items[index] as FilterOption
                    composer.startReplaceableGroup(-934392145)
                    val state = primary as MultiSelectOptionContentState
                    val isSelected = state.selectedValues.contains(filterOption.value)
                    val result = filterOption.count
                    val searchResultText = result?.toString()
                    // Example: count 0 and unselected disables the row, while count 0 and selected
                    // keeps it enabled so it can be unchecked. A null count never disables the
                    // row.
                    val isEnabled = result == null || result > 0 || isSelected
                    val filterToggleText = filterOption.value
                    val isChecked = state.selectedValues.contains(filterToggleText)
                    composer.startReplaceableGroup(-1969794054)
                    val optionToggle = secondary as Function2<*, *, *>
                    // The checked-change callback is rebuilt only when the toggle action or the
                    // option differs from the last composition, or when nothing has been
                    // remembered yet (the empty sentinel). Otherwise the stored
                    // OptionCheckedLambda is reused.
                    val invalid = composer.changed(optionToggle) or composer.changed(filterOption)
                    var remembered = composer.rememberedValue()
                    if (invalid || remembered === Composer.Companion.empty) {
                        remembered = OptionCheckedLambda(
                            optionToggle as MultiSelectOptionFragment.OptionToggleAction,
                            filterOption
                        )
                        composer.updateRememberedValue(remembered)
                    }
                    val onCheckedChange = remembered as Function1<*, *>
                    composer.endReplaceableGroup()

                    // The count text is null when the option has no count; isChecked comes from
                    // the same selectedValues lookup as isSelected.
                    ToggleRows.toggleRow(
                        filterOption.title,
                        null,
                        null,
                        searchResultText,
                        isEnabled,
                        isChecked,
                        onCheckedChange,
                        composer,
                        0
                    )
                    // Closes the outer group opened before the state was read; the inner group
                    // around the remember step is already closed.
                    composer.endReplaceableGroup()
                }
            }

            else -> {
                val listing = p1 as Listing
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()

                // Skips recomposition when neither the item scope nor the index changed.
                val dirty = if ((changed and 0xe) == 0) {
                    (if (composer.changed(listing)) 4 else 2) or changed
                } else {
                    changed
                }
                // Same decision as the option branch, with the listing in the first slot: changed
                // = 128 with both unchanged reaches 146 and may skip.
                if (((if ((changed and 0x70) == 0) dirty or (if (composer.changedInt(index)) 32 else 16) else dirty) and 0x2db) == 146 &&
                    composer.isSkipping()
                ) {
                    composer.skipToGroupEnd()
                } else {
                    // Each entry type below opens a group with its own key. Unknown types still
                    // open and close an empty group, so group nesting stays balanced on every
                    // path.
                    val item = items[index] as ListItem
                    composer.startReplaceableGroup(648914207)
                    val isSearchHeader = item is SearchHeader
                    val state = primary as SearchResultContentState
                    val fragment = secondary as SearchResultFragment

                    if (isSearchHeader) {
                        composer.startReplaceableGroup(-256161571)
                        // Save search is passed as a reference to the view model's
                        // onSaveSearchClicked, which returns a Job; the header also gets the
                        // compact flag and the search text.
                        SearchResultsHeaders.header(
                            item as SearchHeader,
                            state.isCompact,
                            state.searchInfo.text,
                            SaveSearchReference(
                                0,
                                fragment.viewModel(),
                                SearchResultViewModel::class.java,
                                "onSaveSearchClicked",
                                "onSaveSearchClicked()Lkotlinx/coroutines/Job;",
                                8
                            ),
                            com.lansano.otpublishers.headless.UI.viewmodel.c_2(fragment.viewModel()),
                            SearchHeaderAction(fragment.viewModel()),
                            composer,
                            0
                        )
                        composer.endReplaceableGroup()
                    } else if (item is NoResult) {
                        composer.startReplaceableGroup(-256146443)
                        // Same save-search binding as the header, plus the current search text.
                        NoResultsContent.noResults(
                            item,
                            NoResultSaveSearchReference(
                                0,
                                fragment.viewModel(),
                                SearchResultViewModel::class.java,
                                "onSaveSearchClicked",
                                "onSaveSearchClicked()Lkotlinx/coroutines/Job;",
                                8
                            ),
                            state.searchInfo.text,
                            composer,
                            0
                        )
                        composer.endReplaceableGroup()
                    } else if (item is SearchResultArticle) {
                        composer.startReplaceableGroup(-256136733)
                        // The article and its tracking are mapped to the card's state. The click
                        // handlers capture the fragment and the item, and the click handler also
                        // captures the index.
                        val articleState = ArticleMappersKt.toArticleState(item.article, item.tracking, 2)
                        val isCompact = state.isCompact
                        val onClick = ArticleClickAction(fragment, item, index)
                        val onLongClick = ArticleLongClickAction(fragment, item)
                        val onEvent = ArticleEventAction(0, fragment, item)
                        val articleChanged = ArticleState.stability shl 3
                        ArticleCardsKt.articleCard(
                            null,
                            articleState,
                            isCompact,
                            item.label,
                            false,
                            onClick,
                            onLongClick,
                            onEvent,
                            composer,
                            articleChanged,
                            17
                        )
                        composer.endReplaceableGroup()
                    } else if (item is RefinementHeader) {
                        composer.startReplaceableGroup(-256114402)
                        SeeAllSections.refinementHeader(
                            item,
                            JalveTorBinding(fragment.viewModel()),
                            composer,
                            0
                        )
                        composer.endReplaceableGroup()
                    } else if (item is RefreshFunctionReference) {
                        composer.startReplaceableGroup(-256111112)
                        // The button is bound to the view model's onApplyRefinementClicked, which
                        // returns nothing.
                        SeeAllSections.applyRefinementButton(
                            ApplyRefinementReference(
                                0,
                                fragment.viewModel(),
                                SearchResultViewModel::class.java,
                                "onApplyRefinementClicked",
                                "onApplyRefinementClicked()V",
                                0
                            ),
                            composer,
                            0
                        )
                        composer.endReplaceableGroup()
                    } else if (item is BannerAd) {
                        composer.startReplaceableGroup(-256108305)
                        BannerAdKt.bannerAd(item, composer, 8)
                        composer.endReplaceableGroup()
                    } else {
                        // No other entry type draws anything.
                        composer.startReplaceableGroup(650606527)
                        composer.endReplaceableGroup()
                    }
                    composer.endReplaceableGroup()
                }
            }
        }
        return Unit
    }
}
