package search.state

/** A one-off effect on the search screen (SearchViewModel.effects), such as showing the keyboard. */
sealed class SearchEffect
