package search.state

/** Where the search screen goes next (SearchViewModel.navigations): results, a product, back. */
sealed class SearchNavigation
