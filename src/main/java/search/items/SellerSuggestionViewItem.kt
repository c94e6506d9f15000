package search.items

/** A seller the autocomplete suggests for the typed text: id, nickname, number of articles, avatar URL. */
data class SellerSuggestionViewItem(val id: String, val username: String, val count: Int, val avatar: String?) : SearchSuggestion()
