package search.analytics

import app.analytics5.NamedEntry

/**
 * Analytics events for the search results screen.
 */
sealed class SearchSavedEvent(
    override val name: String,
) : NamedEntry {

    /** Event when the promoted article is displayed. */
    data object PromotedArticleDisplayed : SearchSavedEvent("Promoted_Article_Displayed")

    /** Event when the remove filter is tapped. */
    data object RemoveFilterTapped : SearchSavedEvent("Remove_Filter_Tapped")

    /** Event when the search is added to saved searches. */
    data object AddedToSavedSearch : SearchSavedEvent("Added_To_Saved_Search")

    /** Event when the search is removed from saved searches. */
    data object RemovedFromSavedSearch : SearchSavedEvent("Removed_From_Saved_Search")

    /** Event when a seller is added to saved sellers. */
    data object AddedToJalveTor : SearchSavedEvent("Added_to_Saved_Sellers")

    /** Event when a seller is removed from saved sellers. */
    data object RemovedFromJalveTor : SearchSavedEvent("Removed_From_Saved_Sellers")

    /** Event when the suggestion chip is clicked. */
    data object SuggestionsChipClicked : SearchSavedEvent("Suggestions_Chip_Clicked")

    /** Event when the search is completed. */
    data object SearchCompleted : SearchSavedEvent(
        name = "Search_Completed",
    )

    /** Event when clear all filters is tapped. */
    data object ClearAllTapped : SearchSavedEvent(
        name = "Clear_All_Filters_Tapped",
    )

    /** Event of empty state of search page. */
    data object EmptyStateOnSRP : SearchSavedEvent(
        name = "Empty_State_on_SRP",
    )
}
